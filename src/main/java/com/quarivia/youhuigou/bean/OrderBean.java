/*
 * Mirrors an order-list JSON reply whose orders, and the products inside each, can be passed
 * between Android components as Parcelables. An order is written as 21 strings in a fixed order
 * followed by its product list, and is read back in that same order. Each product is parcelled as
 * 10 strings of its own. Because the product layout is nested inside the order's, the read and
 * write pairs of both classes must change together.
 */
package com.quarivia.youhuigou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        // 由客户端设置
        public String myId;
        public String order_id;
        public String comment_id;
        public String order_no;
        public String seller_name;
        public String time;
        public String status;
        public String pay_status;
        public String distribution_status;
        public String pay_type;
        /**
         * Counts and amounts such as count_nums and real_amount are strings; parse them before any
         * arithmetic or comparison.
         */
        public String count_nums;
        public String order_amount;
        public String real_amount;
        public String payable_freight;
        public String message;
        public String accept_name;
        public String mobile;
        public String province;
        public String city;
        public String area;
        public String address;
        public List<ProductsBean> products;

        /**
         * Empty constructor, so an order can be built and filled directly outside parcel decoding.
         */
        public DataBean() {
        }

        /**
         * Must read exactly what writeToParcel writes: 21 strings, then the product list. Swapping
         * two reads, e.g. status and pay_status, would silently exchange their values, since both
         * are strings.
         */
        protected DataBean(Parcel in) {
            myId = in.readString();
            order_id = in.readString();
            comment_id = in.readString();
            order_no = in.readString();
            seller_name = in.readString();
            time = in.readString();
            status = in.readString();
            pay_status = in.readString();
            distribution_status = in.readString();
            pay_type = in.readString();
            count_nums = in.readString();
            order_amount = in.readString();
            real_amount = in.readString();
            payable_freight = in.readString();
            message = in.readString();
            accept_name = in.readString();
            mobile = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            address = in.readString();
            // Decodes each element with ProductsBean.CREATOR; a null list written by
            // writeTypedList comes back as null.
            products = in.createTypedArrayList(ProductsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // myId is parcelled first, like the server fields, so a client-set value survives the
            // trip to another component.
            dest.writeString(myId);
            dest.writeString(order_id);
            dest.writeString(comment_id);
            dest.writeString(order_no);
            dest.writeString(seller_name);
            dest.writeString(time);
            dest.writeString(status);
            dest.writeString(pay_status);
            dest.writeString(distribution_status);
            dest.writeString(pay_type);
            dest.writeString(count_nums);
            dest.writeString(order_amount);
            dest.writeString(real_amount);
            dest.writeString(payable_freight);
            dest.writeString(message);
            dest.writeString(accept_name);
            dest.writeString(mobile);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(address);
            // Writes the count and then each product's own writeToParcel output, after all 21
            // strings, to match the constructor's order.
            dest.writeTypedList(products);
        }

        @Override
        public int describeContents() {
            // No file descriptors are parcelled, so no content flags are set.
            return 0;
        }

        /**
         * Lets Android rebuild orders from a parcel, either singly or as arrays.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One product line of an order, parcelled inside the order through its CREATOR, with
         * prices, points and quantity kept as strings.
         */
        public static class ProductsBean implements Parcelable {
            // 由客户端设置
            public String myId;
            public String goods_id;
            public String title;
            public String img;
            public String size;
            public String goods_price;
            public String goods_jifen;
            public String goods_nums;
            public String freight_type;
            public String delivery_code;

            /**
             * Empty constructor, so a product can be built and filled directly outside parcel
             * decoding.
             */
            public ProductsBean() {
            }

            /**
             * Reads the ten strings in writeToParcel's order. Skipping the size read, for example,
             * would put the size value into goods_price and shift every later field by one.
             */
            protected ProductsBean(Parcel in) {
                myId = in.readString();
                goods_id = in.readString();
                title = in.readString();
                img = in.readString();
                size = in.readString();
                goods_price = in.readString();
                goods_jifen = in.readString();
                goods_nums = in.readString();
                freight_type = in.readString();
                delivery_code = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The client-set myId travels with the product, just as it does for the order.
                dest.writeString(myId);
                dest.writeString(goods_id);
                dest.writeString(title);
                dest.writeString(img);
                dest.writeString(size);
                dest.writeString(goods_price);
                dest.writeString(goods_jifen);
                dest.writeString(goods_nums);
                dest.writeString(freight_type);
                dest.writeString(delivery_code);
            }

            @Override
            public int describeContents() {
                // Nothing here holds file descriptors, so no content flags are set.
                return 0;
            }

            /**
             * Used by createTypedArrayList in the order's parcel constructor to decode each
             * product in turn.
             */
            public static final Creator<ProductsBean> CREATOR = new Creator<ProductsBean>() {
                @Override
                public ProductsBean createFromParcel(Parcel in) {
                    return new ProductsBean(in);
                }

                @Override
                public ProductsBean[] newArray(int size) {
                    return new ProductsBean[size];
                }
            };
        }
    }
}
