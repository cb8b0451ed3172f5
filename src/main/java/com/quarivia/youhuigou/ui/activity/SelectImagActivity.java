/*
 * Lets the user pick images from a grid of recent photos and returns the chosen paths to the
 * caller. initViews sets the title and button label, attaches a PhotoPickerAdapter, and asks
 * RecentPhotoLoader for recent photo paths, which come back through onPhotosLoaded and go into the
 * adapter. Selections live in the adapter's static selectedPaths collection; the ok button copies
 * it into the result Intent under "list" and then empties it.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.PhotoPickerAdapter;
import com.quarivia.youhuigou.util.RecentPhotoLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectImagActivity extends BaseRedBarActivity implements RecentPhotoLoader.RecentPhotoCallback {

    @BindView(R.id.gridView)
    GridView mGridView;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private PhotoPickerAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_imag;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getString(R.string.select_pic));
        updateSelectCount(0);
        imageAdapter = new PhotoPickerAdapter(this, this);
        mGridView.setAdapter(imageAdapter);
        // This activity is passed as the callback, so the loaded paths arrive in onPhotosLoaded
        // below.
        new RecentPhotoLoader(this).getReccentPhotoList(this);
    }

    @Override
    public void onPhotosLoaded(List<String> paths) {
        imageAdapter.updatePaths(paths, true);
    }

    @OnClick({R.id.back, R.id.ok})
    public void onClick(View v) {
        Intent data;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                ArrayList<String> imagPathList = new ArrayList<>();
                // Copy first so the result list stays intact after the shared static collection is
                // cleared.
                for (String path : PhotoPickerAdapter.selectedPaths) {
                    imagPathList.add(path);
                }
                // Clearing stops this selection from carrying over into the next time the picker
                // opens.
                PhotoPickerAdapter.selectedPaths.clear();
                data = new Intent();
                data.putStringArrayListExtra("list", imagPathList);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    public void updateSelectCount(int count) {
        // Puts the count, passed as a string, into the select_result format on the ok button;
        // initViews starts it at 0.
        ok.setText(String.format(getString(R.string.select_result), count + ""));
    }
}
