/*
 * Builds a goods option picker: one row per spec group of the shared AppData.goodsDetail, each a
 * single-choice tag list with the first tag preselected, followed by one quantity row holding a
 * CountView. getItemCount, getItemViewType and onBindViewHolder each read AppData.goodsDetail.spec
 * on their own and agree that positions below spec.size() are spec rows and position spec.size()
 * is the quantity row. Tag clicks update one adapter-wide pair of selectedTag and selectedGroup
 * before reporting the tag index and group to the listener, and count changes are forwarded
 * unchanged.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.GoodsDetail;
import com.quarivia.youhuigou.wdiget.CountView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GoodSelectConfigAdapter extends RecyclerView.Adapter {

    public interface OnSpecSelectListener {
        /**
         * tag is the index within the group's tag list and group is the spec row's position.
         */
        void onSpecSelected(int tag, int group);

        void onCountChanged(int count);
    }

    private final LayoutInflater inflater;
    private Context context;
    /**
     * When true, the quantity row's label and CountView are made INVISIBLE, which hides them but
     * keeps their space in the layout.
     */
    private boolean hideCount;
    private OnSpecSelectListener listener;
    /**
     * One pair for the whole adapter, holding the last tag clicked and its group; no per-group
     * selection is kept.
     */
    private int selectedTag = 0;
    private int selectedGroup = 0;

    public GoodSelectConfigAdapter(Context context, boolean hideCount) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.hideCount = hideCount;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DataHolder(inflater.inflate(R.layout.goods_select_config_item, parent, false));
        }
        return new SetNumHolder(inflater.inflate(R.layout.goods_select_number_config_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Reads the shared AppData.goodsDetail on every bind, so it must be unchanged while this
        // adapter is shown; without spec data the one row is the quantity row.
        if (AppData.goodsDetail != null && AppData.goodsDetail.spec != null && position < AppData.goodsDetail.spec.size()) {
            // value holds this group's tags, and options supplies the group's display name.
            final List<GoodsDetail.GoodsComments.GoodsSpecOptions.GoodsSpecValue> list = AppData.goodsDetail.spec.get(position).value;

            final GoodsDetail.GoodsComments.GoodsSpecOptions options = AppData.goodsDetail.spec.get(position);
            final DataHolder dataHolder = (DataHolder) holder;
            // Allows at most one selected tag in this group.
            dataHolder.flowLayout.setMaxSelectCount(1);
            final TagAdapter<GoodsDetail.GoodsComments.GoodsSpecOptions.GoodsSpecValue> adapter = new TagAdapter<GoodsDetail.GoodsComments.GoodsSpecOptions.GoodsSpecValue>(list) {
                @Override
                public View getView(FlowLayout parent, int pos, GoodsDetail.GoodsComments.GoodsSpecOptions.GoodsSpecValue spec) {
                    TextView tv = (TextView) inflater.inflate(R.layout.select_config_tag_bg,
                            dataHolder.flowLayout, false);
                    tv.setText(spec.spec_name);
                    return tv;
                }
            };
            // A new TagAdapter is built on every bind with tag 0 preselected, so a rebound row
            // shows its first tag selected again.
            adapter.setSelectedList(new int[]{0});
            dataHolder.flowLayout.setAdapter(adapter);
            dataHolder.typeName.setText(options.name);
            dataHolder.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int tagIndex, FlowLayout flowLayout) {
                    // Example: after tag 2 of group 0 is clicked, clicking tag 2 again matches
                    // selectedTag and re-marks it selected; clicking tag 0 of group 1 first resets
                    // selectedTag to 0, which also matches, so the preselected first tag stays
                    // selected.
                    if (selectedGroup != position) {
                        selectedTag = 0;
                    }
                    // clicking the already selected tag keeps it selected
                    if (selectedTag == tagIndex) {
                        adapter.setSelectedList(new int[]{tagIndex});
                    }
                    selectedTag = tagIndex;
                    selectedGroup = position;
                    // The listener must be set before any click; it receives the tag index first
                    // and the group position second.
                    listener.onSpecSelected(tagIndex, position);
                    return true;
                }
            });
        } else {
            SetNumHolder setNumHolder = (SetNumHolder) holder;
            // hideCount is set only in the constructor, so every bind of this row gives the same
            // visibility result.
            if (hideCount) {
                setNumHolder.countView.setVisibility(View.INVISIBLE);
                setNumHolder.numLabel.setVisibility(View.INVISIBLE);
            }
            // Each count change from the CountView is passed on unchanged and needs the listener
            // to be set.
            setNumHolder.countView.setCountChangeListener(new CountView.CountChangeListener() {
                @Override
                public void onCountChanged(int count) {
                    listener.onCountChanged(count);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // With no goods detail or no spec there is one row: the quantity row.
        if (AppData.goodsDetail != null && AppData.goodsDetail.spec != null) {
            return AppData.goodsDetail.spec.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position spec.size() is the last row that getItemCount allows, so it is the quantity
        // row; without spec data, position 0 is the quantity row.
        if (AppData.goodsDetail == null || AppData.goodsDetail.spec == null || position == AppData.goodsDetail.spec.size()) {
            return 1;
        } else {
            return 0;
        }

    }

    public class DataHolder extends RecyclerView.ViewHolder {

        private final TagFlowLayout flowLayout;
        private final TextView typeName;

        public DataHolder(View itemView) {
            super(itemView);
            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);
            typeName = (TextView) itemView.findViewById(R.id.txt_type_name);
        }
    }

    public class SetNumHolder extends RecyclerView.ViewHolder {
        private final TextView numLabel;
        private final CountView countView;

        public SetNumHolder(View itemView) {
            super(itemView);
            numLabel = (TextView) itemView.findViewById(R.id.txt_num);
            countView = (CountView) itemView.findViewById(R.id.count_view);
        }
    }

    public void setListener(OnSpecSelectListener listener) {
        this.listener = listener;
    }

}
