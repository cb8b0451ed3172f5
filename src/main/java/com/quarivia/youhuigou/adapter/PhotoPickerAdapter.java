/*
 * Shows local image paths as a grid of square thumbnails, each with a checkbox overlay, and
 * toggles a cell's selection when it is tapped. The selected set lives in the static selectedPaths
 * list, so every instance shares it and it outlives any one adapter. Each tap flips that path's
 * membership, redraws all cells so the checkboxes match the list, and reports the new count to the
 * owning SelectImagActivity. The shown paths come only from updatePaths.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.ui.activity.SelectImagActivity;
import com.quarivia.youhuigou.wdiget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近照片网格：点一张切换选中，选中的路径按点选顺序放在 selectedPaths，
 * 并把选中数告诉 SelectImagActivity。
 */
public class PhotoPickerAdapter extends BaseAdapter {

    /**
     * Kept in tap order. A path appears at most once, because it is added only when contains is
     * false. The list is static and this class never clears it, so selections carry over between
     * adapters.
     */
    public static List<String> selectedPaths = new ArrayList<>();

    private final Context context;
    private final SelectImagActivity activity;
    private final List<String> paths = new ArrayList<>();

    public PhotoPickerAdapter(Context context, SelectImagActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * @param replace true: the paths replace the shown ones; false: they are appended
     */
    public void updatePaths(List<String> newPaths, boolean replace) {
        // Clearing first makes replace show only the new paths: old [a,b] with new [c] gives [c],
        // while append gives [a,b,c]. Selections are not touched either way, so a selected path
        // that is no longer shown stays in selectedPaths.
        if (replace) {
            paths.clear();
        }
        paths.addAll(newPaths);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            holder = new ViewHolder();
            holder.image = new SquareImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.check = new CheckBox(context);
            // The box is display-only: it takes no clicks or focus, so taps reach the cell's
            // listener, and its state is set from selectedPaths on every bind.
            holder.check.setClickable(false);
            holder.check.setFocusable(false);
            cell.addView(holder.check, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String path = paths.get(position);
        Glide.with(context).load("file://" + path).into(holder.image);
        holder.check.setChecked(selectedPaths.contains(path));
        // A fresh listener is set on each bind because a recycled cell may now show another
        // position; the final path captures this bind's path.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else {
                    selectedPaths.add(path);
                }
                // Redraws the whole grid rather than the one checkbox, then reports the new total,
                // e.g. selecting a third photo reports 3.
                notifyDataSetChanged();
                activity.updateSelectCount(selectedPaths.size());
            }
        });
        return convertView;
    }

    /**
     * Caches the image and checkbox in the cell's tag so recycled cells skip rebuilding their
     * children.
     */
    private static class ViewHolder {
        ImageView image;
        CheckBox check;
    }
}
