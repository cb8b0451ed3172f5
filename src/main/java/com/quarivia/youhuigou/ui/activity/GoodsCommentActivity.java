/*
 * Shows one ordered product and collects the user's review of it: its text, star rating, anonymity
 * flag and at most one picked image, which is compressed and then uploaded with the form.
 * `initData` reads the "store" and "product" parcelables from the intent, and `initViews` depends
 * on them to fill the header. Picking an image starts from the select button or the grid's add
 * action. It goes through `requestImagePermission` (or `permissionListener` after a prompt) to
 * `SelectImagActivity` with request code 1234, and `onActivityResult` stores the returned paths in
 * `imagePaths`. The settle button validates the text and calls `submitComment`, which compresses
 * `imagePaths` with Luban and hands the results to `uploadComment`. `uploadComment` finishes the
 * activity when the server answers code 200.
 */
package com.quarivia.youhuigou.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.FileUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.bean.OrderBean;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.wdiget.GridImageView;
import com.quarivia.youhuigou.wdiget.ImageGridAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;

public class GoodsCommentActivity extends BaseRedBarActivity {

    private Context context;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Order-level data from the "store" extra; it supplies the seller name, the time and the
     * comment id sent on submit.
     */
    private OrderBean.DataBean storeBean;
    private OrderBean.DataBean.ProductsBean productBean;
    @BindView(R.id.txt_store)
    TextView txt_store;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.goods_imag)
    ImageView goods_imag;
    @BindView(R.id.pic_grid)
    GridImageView grid_imag;
    @BindView(R.id.rating_star)
    RatingBar rating_star;
    @BindView(R.id.edit_comment)
    EditText edit_comment;
    @BindView(R.id.anony_checkBox)
    CheckBox anony_checkBox;
    @BindView(R.id.txt_count)
    TextView txt_count;
    /**
     * Created anew on each submit and shown until the upload answers or a compression fails; the
     * callbacks dismiss it.
     */
    private Dialog loadingDialog   ;
    /**
     * Flipped on each checkbox click and copied to the checkbox's selected state, which is what
     * the submit path actually reads.
     */
    private boolean anonymous  = false;



    /**
     * Plain filesystem paths returned by the picker; replaced on each pick, and their count
     * decides when compression is complete.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private String commentId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_layout;
    }

    @Override
    public void initData() {
        super.initData();
        context = this;
        // Both extras are needed here: `commentId` dereferences `storeBean` immediately, so a
        // missing "store" extra throws NullPointerException before any view is filled.
        storeBean = getIntent().getParcelableExtra("store");
        productBean = getIntent().getParcelableExtra("product");
        commentId   = storeBean.comment_id;
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.comment));

        txt_store.setText(storeBean.seller_name);
        txt_time.setText(storeBean.time);
        txt_name.setText(productBean.title);
        // The product image is a relative path joined to a fixed server prefix.
        Glide.with(this).load("http://files.shop.example:8801/" + productBean.img).into(goods_imag);

        // The grid allows one item, so only a single image can be picked and shown.
        grid_imag.setAdapter(new ImageGridAdapter() {


            @Override
            protected int getMaxCount() {
                return 1;
            }

            @Override
            protected void bindItem(Context context, ImageView imageView, Object item) {

                Glide.with(context).load("file://" + (String) item).centerCrop().into(imageView);
                LogUtil.info("onDisplayImage", "onDisplayImage: " + item);

            }

            @Override
            protected void onItemsRangeChanged(Context context, int itemStartPosition, List items) {
            }

            // The grid's own add action takes the same permission-then-picker route as the
            // select_pic button.
            @Override
            protected void loadItems(Context context, List items) {


                // From API 23 on, camera and storage access must be granted at runtime, so the
                // picker opens only after the check; older versions open it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    /* 请求权限 */
                    requestImagePermission(2000);

                } else {
                    Intent intent = new Intent(GoodsCommentActivity.this, SelectImagActivity.class);
                    startActivityForResult(intent, 1234);

                }


            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();

        edit_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Shows the live length, e.g. 12 typed characters formats `input_length` with
                // "12".
                txt_count.setText(String.format(getString(R.string.input_length), "" + content.length()));
                // Only a warning toast; the text is not cut. Submit rejects only more than 300
                // trimmed characters, so exactly 300 warns here but is still accepted.
                if (content.length() >= 300) {
                    ToastUtils.show(context, "超出字数限制");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * `rating_star` is bound to this handler but has no case below, so tapping it does nothing
     * here; its value is read only on submit.
     */
    @OnClick({R.id.btnSettle, R.id.anony_checkBox, R.id.back, R.id.select_pic, R.id.rating_star})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_pic:

                /* 请求权限 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    /* 请求权限 */
                    requestImagePermission(2000);

                } else {
                    Intent intent = new Intent(this, SelectImagActivity.class);
                    startActivityForResult(intent, 1234);

                }
                break;
            case R.id.anony_checkBox:
                anonymous = !anonymous;
                // The flag is kept in the selected state rather than the checked state, and the
                // submit case reads `isSelected`.
                anony_checkBox.setSelected(anonymous);
                break;
            case R.id.btnSettle:
                String comment = edit_comment.getText().toString().trim();
                if (comment.length() > 300) {
                    ToastUtils.show(this, "字数过多");
                }else {
                    // An empty comment is replaced by fixed default text, so the server always
                    // receives non-empty contents.
                    if (comment.isEmpty()) {
                        comment = "还不错哦，好评！！！";
                    }

                    // The float rating is sent as text, e.g. 4 stars becomes "4.0" and a 3.5
                    // rating "3.5".
                    float starNum = rating_star.getRating();
                    String anonystr = anony_checkBox.isSelected() ? "1" : "0";
                    submitComment(comment, String.valueOf(starNum), anonystr);

                }

                break;

            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * Builds the form fields, logs the picked files' sizes, then either uploads at once (no
     * images) or waits for every compression to finish.
     */
    private void submitComment(String content, String star, String anonystr) {

        loadingDialog = AppUtils.createLoadingDialog(this, getString(R.string.logining2));
        loadingDialog.show();

        HashMap<String, String> map = new HashMap<String, String>();
        // The user id is read from shared preferences under "user_id".
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("comment_id", commentId);
        map.put("contents", content);
        map.put("point", star);
        map.put("anonymous", anonystr);

        HashMap<String, File> filmap = new HashMap<String, File>();
        // Final so the Luban callback can append to it; the same list object is later handed to
        // the upload.
        final List<File> compressedFiles = new ArrayList<>();

        for (int i = 0; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            File file = new File(path);
            // Size lookup is only for logging, and failures are caught so they cannot stop the
            // submit.
            try {

                LogUtil.info("filename", "源文件文件路径 : " + path + "  源文件大小" + CommonUtils.formatFileSize(CommonUtils.getFileSize(file)));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // 没有选图片时 Luban 不会回调压缩结果，直接上传
        if (imagePaths.isEmpty()) {
            uploadComment(map, compressedFiles);
            return;
        }
        // Images under Luban's 100 KB threshold are skipped rather than compressed; output is
        // written to the "imag_thum" cache directory.
        Luban.with(this).load(imagePaths)
                .ignoreBy(100)
                .setTargetDir(FileUtils.createCacheDir(context, "imag_thum").getAbsolutePath())
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Results are collected until their count matches the number of picked
                        // paths; a failed compression closes the loading dialog instead.
                        compressedFiles.add(file);
                        try {
                            String size = CommonUtils.formatFileSize(CommonUtils.getFileSize(file));
                            LogUtil.info("filename", "压缩后  ----》 " + "图片路径: " + file.getAbsolutePath() + " 图片大小：" + size);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        /**
                         * 压缩完成后再上传
                         */
                        if (compressedFiles.size() == imagePaths.size()) {
                            LogUtil.info("filename", "压缩完成,上传");
                            uploadComment(map, compressedFiles);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a compression error no upload follows; the files already collected
                        // stay in `compressedFiles` and the user must submit again.
                        loadingDialog.dismiss();
                        ToastUtils.show(GoodsCommentActivity.this, e.getMessage());
                    }
                }).launch();

    }

    private void uploadComment(HashMap<String, String> map, List<File> files) {
        // Sends the text fields in `map` and the compressed files under the "imgs" part to the
        // "comment_msg" endpoint.
        HttpClient.with(GoodsCommentActivity.this)
                .upload("comment_msg", 3, map, "imgs", files, new HttpClient.HttpCallback<BaseResponse2>() {
                    @Override
                    public void onSuccess(BaseResponse2 response) {
                        // Guarded because this path can run without the dialog still being
                        // visible.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The server message is always shown; only code 200 closes the screen, so
                        // other codes leave the form for another try.
                        ToastUtils.show(GoodsCommentActivity.this, response.msg);
                        if (response.code == 200) {
                            LogUtil.info("filename", "上传完成  --- ");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        loadingDialog.dismiss();
                        ToastUtils.show(GoodsCommentActivity.this, message);
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void requestImagePermission(int type) {
        switch (type) {

            case 2000:
                if (!AndPermission.hasPermission(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AndPermission.with(this)
                            /* 设置请求码 */
                            .requestCode(type)
                            /* 设置权限 */
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            /* 设置监听器 */
                            .callback(permissionListener)
                            /* 开始检查 */
                            .start();
                } else {
                    Intent intent = new Intent(this, SelectImagActivity.class);
                    startActivityForResult(intent, 1234);
                }
                break;
        }
    }

    /**
     * Continues `requestImagePermission` after the prompt: a grant for 2000 opens the picker with
     * request code 1234, and a denial shows the no-camera-permission toast.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedList) {
            // 权限申请成功回调。
            switch (requestCode) {
                case 2000://相机
                    Intent intent = new Intent(GoodsCommentActivity.this, SelectImagActivity.class);
                    startActivityForResult(intent, 1234);
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedList) {
            // 权限申请失败回调。
            switch (requestCode) {
                case 2000:
                    ToastUtils.show(context, getResources().getString(R.string.not_camera_permission));
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1234 is handled; cancelled or other results
        // leave `imagePaths` unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1234:
                    // A new pick replaces earlier paths rather than appending. The picker must
                    // return a "list" extra, since `addAll` throws on null.
                    imagePaths.clear();
                    imagePaths.addAll(data.getStringArrayListExtra("list"));
                    grid_imag.addData(imagePaths, true);

                    break;

            }
        }
    }
}
