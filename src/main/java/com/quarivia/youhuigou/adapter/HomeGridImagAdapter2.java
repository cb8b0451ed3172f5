/*
 * Fills a grid of home-page action images from the shared AppData.homeData.action list, one cell
 * per entry. Each image path is joined to the image host prefix and loaded with Glide. Tapping a
 * cell opens GoodsActivity with that entry's id and name as the "id" and "title" extras.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.ui.activity.GoodsActivity;

public class HomeGridImagAdapter2 extends RecyclerView.Adapter{

    private Context context;
    private final LayoutInflater inflater;

    public HomeGridImagAdapter2(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImagHolder(inflater.inflate(R.layout.home_imag_grid_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImagHolder viewHolder=(ImagHolder)holder;
        if (AppData.homeData!=null){
            if (AppData.homeData.action!=null){
                Glide.with(context).load("http://img.shop.example:8801/"+ AppData.homeData.action.get(position).appimg).into(viewHolder.image);
            }
        }

        // The click handler looks up the entry again in AppData.homeData when the cell is tapped,
        // not when it is bound, so it uses whatever list is stored there at that moment.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, GoodsActivity.class);
                intent.putExtra("id",AppData.homeData.action.get(position).id);
                intent.putExtra("title",AppData.homeData.action.get(position).name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows when homeData or its action list is null, so cells are only bound while a list
        // exists.
        return AppData.homeData!=null&&AppData.homeData.action!=null?AppData.homeData.action.size():0;
    }

    public class ImagHolder extends RecyclerView.ViewHolder{

        private final ImageView image;

        public ImagHolder(View view) {
            super(view);
            image=(ImageView)view.findViewById(R.id.imag);
        }
    }
}
