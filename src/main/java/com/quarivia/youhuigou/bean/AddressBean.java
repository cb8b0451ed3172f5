/*
 * Mirrors a JSON reply with a list of delivery addresses, each of which is also a Parcelable so it
 * can be passed between Android components. All eleven fields are strings, so nulls pass through
 * writeString and readString unchanged.
 */
package com.quarivia.youhuigou.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddressBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        public String id;
        // "1" 为默认地址
        public String def;
        public String accept_name;
        public String mobile;
        public String province;
        public String city;
        public String area;
        public String address;
        public String province_id;
        public String city_id;
        public String area_id;

        /**
         * Empty constructor, so an address can be created and filled field by field outside parcel
         * decoding.
         */
        public DataBean() {
        }

        /**
         * Reads the strings in the order writeToParcel writes them. Reordering one side, e.g.
         * swapping city and area, would silently exchange those values, since both are strings.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            def = in.readString();
            accept_name = in.readString();
            mobile = in.readString();
            province = in.readString();
            city = in.readString();
            area = in.readString();
            address = in.readString();
            province_id = in.readString();
            city_id = in.readString();
            area_id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(def);
            dest.writeString(accept_name);
            dest.writeString(mobile);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(address);
            dest.writeString(province_id);
            dest.writeString(city_id);
            dest.writeString(area_id);
        }

        @Override
        public int describeContents() {
            // Nothing here holds file descriptors, so no content flags are set.
            return 0;
        }

        /**
         * Lets Android rebuild addresses from a parcel, either singly or as an array.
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
    }
}
