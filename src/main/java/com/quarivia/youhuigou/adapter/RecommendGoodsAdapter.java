/*
 * Lists recommended hot goods, each with a square image half the screen wide, a name, a sell price
 * and a struck-through market price, both prices formatted with the price string resource. Binding
 * is skipped while AppData.homeData is null, leaving the row as inflated or as it was last bound.
 * Rows are recycled through a holder kept in the view's tag.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.GoodsCarBean;

import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<GoodsCarBean.DataBean.HotGoods> items;
    private Context context;
    private final int screenWidth;

    public RecommendGoodsAdapter(Context context, List<GoodsCarBean.DataBean.HotGoods> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Screen width in pixels, read once here, so a later change in display width does not
        // resize images; getView halves it for each image.
        this.screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;

        if (convertView == null) {
            holder = new RecommendViewHolder();
            convertView = inflater.inflate(R.layout.home_recommand_item_layout, null);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.prePrice = (TextView) convertView.findViewById(R.id.history_price);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.saledNum = (TextView) convertView.findViewById(R.id.saled_num);
            holder.image = (ImageView) convertView.findViewById(R.id.imag);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        // Checked after the holder is created and tagged, so a row left unbound still carries its
        // holder for later reuse.
        if (AppData.homeData == null) return convertView;
        GoodsCarBean.DataBean.HotGoods goods = items.get(position);
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // Width and height are both half the screen width, making the image square; on a
        // 1080-pixel-wide screen each image is 540 by 540.
        params.width = screenWidth / 2;
        params.height = screenWidth / 2;
        holder.image.setLayoutParams(params);
        Glide.with(context).load("http://images.example:8801/" + goods.img).into(holder.image);

        holder.prePrice.setText(String.format(context.getString(R.string.price), goods.market_price));
        // The strike-through is drawn by setting a flag on the text view's Paint rather than
        // through the text itself.
        holder.prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.desc.setText(goods.name);
        holder.price.setText(String.format(context.getString(R.string.price), goods.sell_price));
        return convertView;
    }

    private class RecommendViewHolder {
        ImageView image;
        TextView price;
        TextView saledNum;
        TextView prePrice;
        TextView desc;
    }
}
