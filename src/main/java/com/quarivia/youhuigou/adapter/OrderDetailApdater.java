/*
 * Shows one order as a list: a receiver header row, one row per product, and a closing summary row
 * with two action buttons. getItemCount and getItemViewType both work out the layout from the
 * product count, and onBindViewHolder splits rows by the same position ranges, so each header,
 * product and summary holder is bound at the position it was created for. The summary row reads
 * the order's status, pay_status and distribution_status strings to pick the button labels. It
 * stores the result in actionState, which the button click handlers read later to choose which
 * OrderActionListener callback to fire.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.OrderBean;
import com.quarivia.youhuigou.ui.activity.GoodsDetailActivity;

import java.util.List;

/**
 * Row positions: 0 is the header, 1 to products.size() are products, and products.size() + 1 is
 * the summary; with 3 products that is header 0, products 1 to 3, and summary 4.
 */
public class OrderDetailApdater extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Supplies the header and summary rows; when it or products is null, the adapter reports no
     * rows at all.
     */
    private OrderBean.DataBean order;
    private List<OrderBean.DataBean.ProductsBean> products;
    private OrderActionListener listener;

    private int actionState = 0;  //0:待付款(取消订单和马上支付)  1:待发货 2:待收货（确认收货和物流详情） 3:待评价（再次购买和马上评价）

    public OrderDetailApdater(Context context, OrderBean.DataBean order, List<OrderBean.DataBean.ProductsBean> products) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.order = order;
        this.products = products;
    }

    /**
     * Maps the three view types from getItemViewType to their layouts and holder classes; the
     * holder class chosen here is the one onBindViewHolder casts to for that position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.order_detail_recy_head, parent, false);
            return new HeadViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = inflater.inflate(R.layout.order_detail_recy_data, parent, false);
            return new DataViewHolder(itemView);
        } else if (viewType == 2) {
            itemView = inflater.inflate(R.layout.order_detail_recy_bottom, parent, false);
            return new BottomViewHolder(itemView);
        }
        // Reached only for a view type other than 0, 1 or 2, which getItemViewType does not
        // return.
        return null;
    }

//0:待付款（发货状态为0，状态为1）
//1:待发货（发货状态为0，状态为2）
//2:待收货（发货状态为1，状态为2）
//3:待评价（发货状态为1，状态为5）

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (position == 0) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            if (order != null) {
                headHolder.receiverNameText.setText(String.format(context.getString(R.string.receiver_name), order.accept_name));
                headHolder.phoneText.setText(order.mobile);
                // The four address parts are joined with no separator before being placed into the
                // address format string.
                String address = order.province + order.city + order.area + order.address;
                headHolder.detailText.setText(String.format(context.getString(R.string.address1), address));
            }
        } else if (position > 0 && position <= products.size()) {
            // Product rows start at position 1, so position minus one indexes the list: position 1
            // shows products.get(0).
            final OrderBean.DataBean.ProductsBean product = products.get(position - 1);
            DataViewHolder dataHolder = (DataViewHolder) holder;
            dataHolder.priceText.setText(String.format(context.getString(R.string.price), product.goods_price));
            dataHolder.jifenText.setText(product.goods_jifen);
            dataHolder.buyNumText.setText(String.format(context.getString(R.string.number), product.goods_nums));
            dataHolder.sizeText.setText(product.size);
            // The product's img path is appended to a fixed image host, and Glide loads it
            // asynchronously into the row's image view.
            Glide.with(context).load("http://img.example:8801/" + product.img).into(dataHolder.goodsImage);
            dataHolder.nameText.setText(product.title);
            // Tapping a product row opens the goods detail screen with the product's goods_id
            // under the extra key "id"; the listener captures the product bound here, and binding
            // the row again replaces it.
            dataHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("id", product.goods_id);
                    context.startActivity(intent);
                }
            });
        } else {
            BottomViewHolder bottomHolder = (BottomViewHolder) holder;
            if (order != null) {
                bottomHolder.orderNumText.setText(String.format(context.getString(R.string.order_num), order.order_no));
                bottomHolder.orderTimeText.setText(String.format(context.getString(R.string.order_time), order.time));
                bottomHolder.payTypeText.setText(String.format(context.getString(R.string.recharge_type), order.pay_type));
                // The total and price labels get a trailing slash after the formatted amount, and
                // real_amount also fills the two points labels and, with a trailing plus, the
                // price detail line.
                bottomHolder.totalText.setText(String.format(context.getString(R.string.count_money), order.real_amount) + "/");
                bottomHolder.priceText.setText(String.format(context.getString(R.string.price), order.real_amount) + "/");
                bottomHolder.noteText.setText(order.message);
                bottomHolder.jifenText.setText(order.real_amount);
                bottomHolder.countJifenText.setText(order.real_amount);
                bottomHolder.postFareText.setText(String.format(context.getString(R.string.transport_fare1), order.payable_freight));
                bottomHolder.priceDetailText.setText(order.real_amount + " +");
                bottomHolder.payPriceText.setText(order.order_amount);

                // Each state needs all three strings to match: for example, status "2", pay_status
                // "1" and distribution_status "1" give state 2, with confirm receipt on the right
                // and the transfer detail label on the left.
                String pay_status = order.pay_status;
                String status = order.status;
                String distribution_status = order.distribution_status;

                // A state no branch matches leaves both buttons without an action.
                actionState = -1;
                if (status != null && status.equals("1")) {
                    if (pay_status.equals("0") && distribution_status.equals("0")) {

                        actionState = 0;
                        bottomHolder.rightButton.setText(context.getString(R.string.pay_now1));
                        bottomHolder.leftButton.setText(context.getString(R.string.cancel_order));
                    }
                } else if (status != null && status.equals("2")) {
                    if (pay_status.equals("1") && distribution_status.equals("0")) {

                        actionState = 1;
                        bottomHolder.rightButton.setText(context.getString(R.string.wait_post));
                        // In state 1 the left button is hidden and the right one shows the
                        // waiting-to-ship label; neither click handler below has a branch for
                        // state 1, so taps do nothing.
                        bottomHolder.leftButton.setVisibility(View.GONE);
                    } else if (pay_status.equals("1") && distribution_status.equals("1")) {
                        actionState = 2;
                        bottomHolder.rightButton.setText(context.getString(R.string.confirm_get));
                        bottomHolder.leftButton.setText(context.getString(R.string.transfer_detail));
                    }
                } else if (status != null && status.equals("5")) {
                    if (pay_status.equals("1") && distribution_status.equals("1")) {
                        actionState = 3;
                        bottomHolder.rightButton.setText(context.getString(R.string.rebuy));
                        bottomHolder.leftButton.setText(context.getString(R.string.comment_now));
                    }
                }
                // The handlers read the actionState field when tapped, not the value seen at bind
                // time, so the latest bind of the summary row decides the callback; state 0
                // cancels by order_id, and states 2 and 3 pass this row's adapter position.
                bottomHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionState == 0)
                            listener.onCancelOrder(order.order_id);
                        else if (actionState == 2)
                            listener.onTransferDetail(position);
                        else if (actionState == 3)
                            listener.onComment(position);
                    }
                });
                bottomHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Right button: state 0 hands the whole order to onPayNow, state 2
                        // confirms receipt by order_id, and state 3 asks for a rebuy with this
                        // row's position, which equals products.size() + 1.
                        if (actionState == 0)
                            listener.onPayNow(order);
                        else if (actionState == 2)
                            listener.onConfirmReceipt(order.order_id);
                        else if (actionState == 3)
                            listener.onRebuy(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header type, and so is every position while order or products
        // is null; positions past the products fall to the summary type 2.
        if (order == null || products == null || position == 0)
            return 0;
        else if (position > 0 && position <= products.size())
            return 1;
        return 2;
    }

    @Override
    public int getItemCount() {
        if (order == null || products == null)
            return 0;
        // Adds one header and one summary row around the products: 3 products give 5 rows, and an
        // empty product list still gives 2.
        return products.size() + 2;
    }

    /**
     * Must be set before the summary buttons are tapped, since their handlers call it directly.
     */
    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fired by the summary row's two buttons; which one runs depends on actionState at
     * tap time.
     */
    public interface OrderActionListener {
        void onCancelOrder(String orderId);

        void onPayNow(OrderBean.DataBean order);

        void onTransferDetail(int position);

        void onConfirmReceipt(String orderId);

        void onComment(int position);

        void onRebuy(int position);
    }

    /**
     * Header row views for receiver name, phone and address, looked up once per inflated view.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private final TextView receiverNameText;
        private final TextView phoneText;
        private final TextView detailText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            receiverNameText = (TextView) itemView.findViewById(R.id.txt_receiver_name);
            phoneText = (TextView) itemView.findViewById(R.id.txt_phone);
            detailText = (TextView) itemView.findViewById(R.id.txt_detail);
        }
    }

    /**
     * Product row views; itemLayout is the tap target that opens the goods detail screen.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout itemLayout;
        private final ImageView goodsImage;
        private final TextView nameText;
        private final TextView priceText;
        private final TextView jifenText;
        private final TextView buyNumText;
        private final TextView sizeText;

        public DataViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            goodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
            nameText = (TextView) itemView.findViewById(R.id.goods_name);
            priceText = (TextView) itemView.findViewById(R.id.goods_price);
            jifenText = (TextView) itemView.findViewById(R.id.goods_jifen);
            buyNumText = (TextView) itemView.findViewById(R.id.goods_buyNum);
            sizeText = (TextView) itemView.findViewById(R.id.goods_size);
        }
    }

    /**
     * Summary row views; leftButton and rightButton are plain TextViews used as the two order
     * action buttons.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        private final TextView orderNumText;
        private final TextView totalText;
        private final TextView priceText;
        private final TextView payTypeText;
        private final TextView orderTimeText;
        private final TextView priceDetailText;
        private final TextView jifenText;
        private final TextView noteText;
        private final TextView postFareText;
        private final TextView countJifenText;
        private final TextView leftButton;
        private final TextView rightButton;
        private final TextView payPriceText;

        public BottomViewHolder(View itemView) {
            super(itemView);
            orderNumText = (TextView) itemView.findViewById(R.id.order_num);
            priceText = (TextView) itemView.findViewById(R.id.goods_price);
            totalText = (TextView) itemView.findViewById(R.id.txt_all);
            jifenText = (TextView) itemView.findViewById(R.id.txt_jifen);
            countJifenText = (TextView) itemView.findViewById(R.id.count_jifen);
            noteText = (TextView) itemView.findViewById(R.id.note);
            payTypeText = (TextView) itemView.findViewById(R.id.pay_type);
            orderTimeText = (TextView) itemView.findViewById(R.id.order_time);
            leftButton = (TextView) itemView.findViewById(R.id.btn_left);
            rightButton = (TextView) itemView.findViewById(R.id.btn_right);
            payPriceText = (TextView) itemView.findViewById(R.id.pay_price);
            priceDetailText = (TextView) itemView.findViewById(R.id.price_detail);
            postFareText = (TextView) itemView.findViewById(R.id.post_fare);

        }
    }
}
