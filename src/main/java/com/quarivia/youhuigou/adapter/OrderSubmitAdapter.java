/*
 * Shows an order being submitted as an expandable list: one group row per seller and one child row
 * per product of that seller. Children are found by taking the group's myId and looking it up in
 * childMap, so every group's myId needs an entry there. Each child row carries a remark EditText.
 * A per-view TextWatcher writes typed text into the remarks map under the group index held in the
 * EditText's tag and reports it through RemarkListener, and getChildView writes the stored remark
 * back when a view is reused.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.ConfirmResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSubmitAdapter extends BaseExpandableListAdapter {
    private List<ConfirmResponse.ConfirmData.SellerGroup> groups;
    /**
     * Products per seller, keyed by the myId of a group in groups; getChildrenCount and
     * getChildView look up this map on every call.
     */
    private Map<String, List<ConfirmResponse.ConfirmData.SellerGroup.SellerProduct>> childMap;
    private LayoutInflater inflater;
    private Context context;
    private RemarkListener listener;
    /** The remark typed for each group, by group index. */
    private final Map<Integer, String> remarks = new HashMap<>();

    public OrderSubmitAdapter(Context context, List<ConfirmResponse.ConfirmData.SellerGroup> groups, Map<String, List<ConfirmResponse.ConfirmData.SellerGroup.SellerProduct>> childMap) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.childMap = childMap;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String myId = groups.get(groupPosition).myId;
        return childMap.get(myId).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String myId = groups.get(groupPosition).myId;
        return childMap.get(myId).get(childPosition);
    }

    /**
     * Ids are simply positions, and hasStableIds returns false to match, since a position's id
     * does not follow its item if the lists change.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder groupHolder;
        // Recycled group views keep their holder in the view tag, so inflation and view lookup
        // happen only for new views.
        if (view == null) {
            view = View.inflate(context, R.layout.item_shopcat_group1, null);
            groupHolder = new GroupViewHolder(view);
            view.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) view.getTag();
        }
        ConfirmResponse.ConfirmData.SellerGroup sellerGroup = (ConfirmResponse.ConfirmData.SellerGroup) getGroup(groupPosition);
        groupHolder.storeName.setText(sellerGroup.seller_name);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_order_data, null);
            childHolder = new ChildViewHolder(view);
            // One watcher per EditText, added when the view is made.
            childHolder.mEtWord.addTextChangedListener(new WordTextWatcher(childHolder));
            view.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) view.getTag();
        }
        final ConfirmResponse.ConfirmData.SellerGroup sellerGroup = (ConfirmResponse.ConfirmData.SellerGroup) getGroup(groupPosition);
        // Every child row of a group shows the group's freight and total price, not figures of its
        // own product.
        childHolder.txt_transfer_fare.setText(String.format(context.getString(R.string.price), String.valueOf(sellerGroup.freight)));
        childHolder.txt_group_count_price.setText(String.format(context.getString(R.string.price), String.valueOf(sellerGroup.price)));

        // The tag holds the group index the watcher reports; the watcher reads it only when text
        // changes. A reused view then shows this group's own remark.
        childHolder.mEtWord.setTag(groupPosition);
        // With no stored remark the box is cleared, so a reused view never keeps text from another
        // group. The tag was set first, so the watcher that setText fires stores the text under
        // this group. Skipping setText when the text already matches avoids firing the watcher and
        // calling the listener again on every bind.
        String remark = remarks.containsKey(groupPosition) ? remarks.get(groupPosition) : "";
        if (!remark.equals(childHolder.mEtWord.getText().toString()))
            childHolder.mEtWord.setText(remark);

        ConfirmResponse.ConfirmData.SellerGroup.SellerProduct product = (ConfirmResponse.ConfirmData.SellerGroup.SellerProduct) getChild(groupPosition, childPosition);
        // A null product leaves the row's product fields and fare block as the reused view last
        // had them.
        if (product != null) {
            childHolder.mGoodsName.setText(product.name);
            childHolder.mGoodsNum.setText(String.format(context.getString(R.string.number), product.goods_nums));
            childHolder.mGoodsPrice.setText(String.format(context.getString(R.string.price), String.valueOf(product.price)));
            // The product's img path is appended to a fixed image host and loaded by Glide into
            // the row's image view.
            Glide.with(context).load("http://img.example:8801/" + product.img).into(childHolder.mGoodsDetialImg);
            childHolder.mGoodsGold.setText(String.valueOf(product.point));
            childHolder.mGoodsDesc.setText(product.spec);

            // The fare block is shown only under the group's last product. Example: with 3
            // children, only childPosition == 2 shows it.
            if ((childPosition + 1) == getChildrenCount(groupPosition))
                childHolder.mRlFareInfo.setVisibility(View.VISIBLE);
            else
                childHolder.mRlFareInfo.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves as not selectable, so the list delivers no child click
        // events for them.
        return false;
    }

    public void setListener(RemarkListener listener) {
        this.listener = listener;
    }

    /**
     * onRemarkChanged gets the group index and the full current remark text each time a remark box
     * changes.
     */
    public interface RemarkListener {
        void onSelect(int selectedCount);

        void onRemarkChanged(int position, String remark);
    }


    static class GroupViewHolder {
        @BindView(R.id.txt_store)
        TextView storeName;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class ChildViewHolder {
        @BindView(R.id.goods_detial_img)
        ImageView mGoodsDetialImg;
        @BindView(R.id.goods_name)
        TextView mGoodsName;
        @BindView(R.id.txt_transfer_fare)
        TextView txt_transfer_fare;
        @BindView(R.id.txt_group_count_price)
        TextView txt_group_count_price;

        @BindView(R.id.goods_desc)
        TextView mGoodsDesc;
        @BindView(R.id.goods_gold)
        TextView mGoodsGold;
        @BindView(R.id.goods_price)
        TextView mGoodsPrice;
        @BindView(R.id.goods_num)
        TextView mGoodsNum;
        @BindView(R.id.rl_tran_fare)
        RelativeLayout mRlTranFare;
        @BindView(R.id.rl_count_fare)
        RelativeLayout mRlCountFare;
        @BindView(R.id.et_word)
        EditText mEtWord;
        @BindView(R.id.rl_fare_info)
        RelativeLayout mRlFareInfo;
        @BindView(R.id.rl_order_number)
        RelativeLayout mRlOrderNumber;
        @BindView(R.id.rl_pay_type)
        RelativeLayout mRlPayType;
        @BindView(R.id.rl_order_info)
        RelativeLayout mRlOrderInfo;
        @BindView(R.id.line3)
        View mLine3;
        @BindView(R.id.txt_pay)
        TextView mTxtPay;
        @BindView(R.id.one_goods)
        RelativeLayout mOneGoods;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound to one ChildViewHolder for the life of its view; the group it reports comes from the
     * EditText tag, which getChildView reassigns on every bind.
     */
    private class WordTextWatcher implements TextWatcher {
        private ChildViewHolder holder;

        public WordTextWatcher(ChildViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                // The tag is the Integer group index set in getChildView, read back through its
                // string form. The map is updated before the listener is called, and the listener
                // is called directly, so setListener must come before any text change, including
                // the setText in getChildView.
                int group = Integer.parseInt(holder.mEtWord.getTag().toString());
                remarks.put(group, editable.toString());
                listener.onRemarkChanged(group, editable.toString());
            }
        }
    }
}
