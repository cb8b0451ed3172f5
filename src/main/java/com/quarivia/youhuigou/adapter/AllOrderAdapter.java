/*
 * Feeds an expandable list in which each group is an order, showing the seller name and time, and
 * each child is one product of that order. A group's children are found by looking up the order's
 * myId in a product map keyed by order id, so every order shown needs an entry there. Each product
 * row sets its texts and image, shows the order totals and action buttons only under the group's
 * last product, and picks button labels from the order type and the order's status, payment and
 * delivery codes. Button taps go to the registered OnOrderActionListener, except the shipment
 * icon, which opens TransferDetailActivity itself. setOrderType and setListener must be called
 * before child rows are built or tapped.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.OrderBean;
import com.quarivia.youhuigou.ui.activity.TransferDetailActivity;

import java.util.List;
import java.util.Map;

public class AllOrderAdapter extends BaseExpandableListAdapter {
    /**
     * Orders in display order; group index i is orders.get(i).
     */
    private List<OrderBean.DataBean> orders;
    private Context context;
    private OnOrderActionListener listener;
    /**
     * Set through setOrderType and read in every getChildView call; "3" switches every product row
     * to rebuy and comment buttons.
     */
    private String orderType;

    /**
     * Static, so all instances share one map, and each constructor call replaces it for all of
     * them.
     */
    public static Map<String, List<OrderBean.DataBean.ProductsBean>> productsByOrderId;

    public AllOrderAdapter(List<OrderBean.DataBean> orders, Map<String,
            List<OrderBean.DataBean.ProductsBean>> myProducts, Context context) {
        this.orders = orders;
        this.productsByOrderId = myProducts;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String myId = orders.get(groupPosition).myId;
        // Precondition: the map holds a list for this order's myId, and the child count is that
        // list's size.
        return productsByOrderId.get(myId).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orders.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        OrderBean.DataBean currentOrder = orders.get(groupPosition);
        return productsByOrderId.get(currentOrder.myId).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Rows are inflated once and then reused; keeping the holder in the view tag avoids
        // looking up the views again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopcat_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        OrderBean.DataBean group = (OrderBean.DataBean) getGroup(groupPosition);
        holder.storeName.setText(group.seller_name);
        holder.time.setText(group.time);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_shopcat_product, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final OrderBean.DataBean.ProductsBean child = (OrderBean.DataBean.ProductsBean) getChild
                (groupPosition, childPosition);
        // A null product entry returns the row without setting any texts.
        if (child == null) return convertView;
        holder.goodsName.setText(child.title);
        holder.goodsPrice.setText(String.format(context.getString(R.string.price), child.goods_price));
        // Glide loads the image from a fixed host prefix joined with the product's img path.
        Glide.with(context).load("http://images.example:8801/"
                + child.img).into(holder.goodsImage);
        holder.goodsBuyNum.setText(String.format(context.getString(R.string.number), child.goods_nums));
        holder.txt_point.setText(child.goods_jifen);
        holder.goods_size.setText(child.size);

        // Totals and buttons appear only under the last product of an order: with three products,
        // child 2 gives 2 + 1 == 3 and shows them, while children 0 and 1 hide them.
        if (childPosition + 1 == getChildrenCount(groupPosition)) {
            holder.rl_info.setVisibility(View.VISIBLE);
        } else {
            holder.rl_info.setVisibility(View.GONE);
        }
        OrderBean.DataBean currentOrder = (OrderBean.DataBean) getGroup(groupPosition);
        holder.count_price.setText(String.format(context.getString(R.string.count_money),
                currentOrder.order_amount));
        holder.count_number.setText(String.format(context.getString(R.string.count_number), currentOrder
                .count_nums + ""));
        //判断需要那个字段控制UI
        final String pay_status = currentOrder.pay_status;
        String status = currentOrder.status;
        String distribution_status = currentOrder.distribution_status;
        //这里判断来控制
        if (!orderType.equals("3")) {
            if (status != null && status.equals("1")) {
                if (pay_status.equals("0") && distribution_status.equals("0")) {
                    holder.cancel.setVisibility(View.VISIBLE);
                    holder.pay.setText(context.getString(R.string.pay_now1));
                    holder.cancel.setVisibility(View.VISIBLE);
                    holder.cancel.setText(context.getString(R.string.cancel_order));
                }

            } else if (status != null && status.equals("2")) {

                if (pay_status.equals("1") && distribution_status.equals("0")) {
                    holder.pay.setText(context.getString(R.string.wait_post));
                    holder.cancel.setVisibility(View.GONE);
                } else if (pay_status.equals("1") && distribution_status.equals("1")) {
                    holder.pay.setText(context.getString(R.string.confirm_get));
                    holder.cancel.setText(context.getString(R.string.transfer_detail));
                    holder.cancel.setVisibility(View.VISIBLE);
                }
            } else if (status != null && status.equals("5")) {
                if (pay_status.equals("1") && distribution_status.equals("1")) {
                    holder.cancel.setVisibility(View.VISIBLE);
                    holder.pay.setText(context.getString(R.string.rebuy));
                    holder.cancel.setVisibility(View.GONE);
                }
            }
        } else {
            // Order type "3" ignores the status codes and always shows rebuy alongside the
            // comment_now button.
            holder.cancel.setVisibility(View.VISIBLE);
            holder.pay.setText(context.getString(R.string.rebuy));
            holder.cancel.setText(context.getString(R.string.comment_now));
        }
        // The shipment icon needs both a freight type and a delivery code, each non-null and
        // non-empty.
        if (child.freight_type != null && child.freight_type.length() > 0&&child.delivery_code!=null&&child.delivery_code.length()>0) {
            holder.check_tranfer.setVisibility(View.VISIBLE);
        } else {
            holder.check_tranfer.setVisibility(View.GONE);
        }
        holder.rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the order area reports the group index, not the product.
                listener.onOrderClick(groupPosition);
            }
        });
        holder.check_tranfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TransferDetailActivity.class);
                // The tapped product is passed as the "data" extra, so it must be storable in an
                // Intent.
                intent.putExtra("data", child);
                context.startActivity(intent);
            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button's label varies, but a tap always goes to onCancelClick with
                // the product and the group index.
                listener.onCancelClick(child, groupPosition);
            }
        });
        holder.pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pay button passes only the product's goods_id, together with the group
                // index.
                listener.onPayClick(child.goods_id, groupPosition);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; their taps come only from the listeners set on inner views.
        return false;
    }

    /**
     * ButterKnife.bind in the constructor looks up the views using the IDs in the annotations.
     */
    static class GroupViewHolder {
        @BindView(R.id.store_name)
        TextView storeName;
        @BindView(R.id.order_time)
        TextView time;

        public GroupViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.goods_image)
        ImageView goodsImage;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_price)
        TextView goodsPrice;
        @BindView(R.id.count_price)
        TextView count_price;
        @BindView(R.id.txt_count_num)
        TextView count_number;
        @BindView(R.id.goods_buyNum)
        TextView goodsBuyNum;
        @BindView(R.id.rl_order)
        RelativeLayout rl_order;
        @BindView(R.id.rl_info)
        LinearLayout rl_info;
        @BindView(R.id.txt_pay)
        TextView pay;
        @BindView(R.id.txt_cancel)
        TextView cancel;
        @BindView(R.id.check_tranfer)
        ImageView check_tranfer;
        @BindView(R.id.txt_point)
        TextView txt_point;
        @BindView(R.id.goods_size)
        TextView goods_size;
        public ChildViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every position passed to these callbacks is a group index, that is, an index into the order
     * list.
     */
    public interface OnOrderActionListener {
        void onCancelClick(OrderBean.DataBean.ProductsBean product, int position);

        void onOrderClick(int position);

        void onPayClick(String goodsId,int position);
    }
}
