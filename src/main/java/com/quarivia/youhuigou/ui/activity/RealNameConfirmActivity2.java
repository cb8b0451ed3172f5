/*
 * Collects three ID photos (front, back and hand-held) and submits them with the name and ID
 * number for real-name verification. Tapping an image slot records the slot in pickTarget and
 * opens a bottom menu. Choosing album or camera goes through a runtime permission check on API 23+
 * and then PhotoPicker. onActivityResult hands the picked path to showPickedImage, which stores it
 * in SharedPreferences under one of three keys and previews it. Submitting reads the three keys
 * back, refuses if any is empty, compresses the images with Luban and uploads them in one request;
 * a server code of 200 closes the screen.
 */
package com.quarivia.youhuigou.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.FileUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.PhotoPicker;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.wdiget.BottomMenuDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 实名认证界面
 */

public class RealNameConfirmActivity2 extends BaseRedBarActivity implements BottomMenuDialog.ItemClickListener{

    private static final String logTag = "RealNameConfirmActivity";
    /**
     * The three request codes are not passed to startActivityForResult here; they only mark which
     * slot pickTarget points at, and showPickedImage compares against them.
     */
    private static final int REQUEST_CODE_FRONT = 100;//身份证正面
    private static final int REQUEST_CODE_BACK = 200;//身份证反面
    private static final int REQUEST_CODE_HAND = 300;//手持身份证

    @BindView(R.id.imag_one)
    ImageView front;
    @BindView(R.id.imag_two)
    ImageView back;
    @BindView(R.id.imag_three)
    ImageView hand;
    @BindView(R.id.tvTitle)
    TextView tvTitle;



    /**
     * Set to this in initData; initViews uses it to build the loading dialog, so initData must
     * have run before initViews.
     */
    private Context context;

    /**
     * Taken from the intent extras "idnum" and "name"; if the caller omits one, getStringExtra
     * gives null and that null goes into the upload map as is.
     */
    private String idNumber;
    private String trueName;

    private Dialog loadingDialog;// 加载动画
    private BottomMenuDialog bottomMenu;
    /**
     * Stays 0 until a slot is tapped; with 0, showPickedImage matches no branch and stores
     * nothing.
     */
    private int pickTarget = 0;//选择的目标：正面、反面或手持

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_upload;
    }



    @Override
    public void initData() {
        super.initData();
        context = this;
        // Blank all three stored paths on each entry, so photos picked on an earlier visit cannot
        // pass the empty check in submitVerification.
        SharedPreferencesUtil.putString2(this,"idcard_front","");
        SharedPreferencesUtil.putString2(this,"idcard_back","");
        SharedPreferencesUtil.putString2(this,"idcard_hand","");

        trueName = getIntent().getStringExtra("name");
        idNumber = getIntent().getStringExtra("idnum");
    }

    @Override
    public void initViews() {
        super.initViews();
        loadingDialog = AppUtils.createLoadingDialog(context,getString(R.string.logining3));
        // Clicks on these three item ids arrive in onItemClick; pick_photo_cancel matches no case
        // there, so it opens no picker.
        bottomMenu = new BottomMenuDialog(this,R.layout.dialog_bottom_layout,new int[]{R.id.pick_photo_album,R.id.pick_photo_camera,R.id.pick_photo_cancel});
        bottomMenu.setOnBottomMenuItemClickListener(this);
        tvTitle.setText(getResources().getString(R.string.real_name_confirm));
    }

    @OnClick({R.id.back, R.id.btn_submit,R.id.imag_front,R.id.imag_back,R.id.imag_hand_hold})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                // 验证数据
                submitVerification();
                break;
            //选择图片
            case R.id.imag_front:
                // The picker only starts after a later menu tap, so setting pickTarget after
                // show() still happens before any result arrives.
                bottomMenu.show();
                pickTarget = REQUEST_CODE_FRONT;
                break;
            case R.id.imag_back:
                bottomMenu.show();
                pickTarget = REQUEST_CODE_BACK;
                break;
            case R.id.imag_hand_hold:
                bottomMenu.show();
                pickTarget = REQUEST_CODE_HAND;
                break;
        }
    }

    /**
     * 提交实名认证资料：压缩三张照片后上传
     */
    private void submitVerification() {
        HashMap<String,String> map = new HashMap<>();
        map.put("user_id",SharedPreferencesUtil.getString2(this,"user_id"));
        map.put("true_name",trueName);
        map.put("idcard",idNumber);

        //上传文件

        String front = SharedPreferencesUtil.getString2(context,"idcard_front");
        String back = SharedPreferencesUtil.getString2(context,"idcard_back");
        String hand = SharedPreferencesUtil.getString2(context,"idcard_hand");

        // Paths are listed front, back, hand; compressFiles is filled in the order onSuccess is
        // called, not by slot.
        final List<String> paths = new ArrayList<>();
        paths.add(front);
        paths.add(back);
        paths.add(hand);

        //判断图片路径是否为空
        if(front.isEmpty() || back.isEmpty() || hand.isEmpty()){
            ToastUtils.showToast(this, getString(R.string.please_check1));
            return ;
        }


        final List<File> compressFiles = new ArrayList<>();
        // Files under the ignoreBy threshold of 100 are passed through without compression;
        // compressed copies go to the "imag_thum" directory from FileUtils.
        Luban.with(this)
                .load(paths).ignoreBy(100)
                .setTargetDir(FileUtils.getFileDir(context,"imag_thum").getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩开始
                    }
                    @Override
                    public void onSuccess(File file) {
                        //单张压缩完成
                        compressFiles.add(file);
                        // Size logging is wrapped so an error reading the size cannot skip the
                        // upload check below.
                        try {
                            String fileSize  = CommonUtils.formatFileSize(CommonUtils.getFileSize(file));
                            LogUtil.info("filename","压缩后  ----》 图片路径: "+file.getAbsolutePath() + " 图片大小："+fileSize);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Counting results against paths.size() (3) starts the upload once, when
                        // the third file arrives; if any compression fails, the count never
                        // reaches 3, nothing is uploaded and the failure is shown.
                        if(compressFiles.size() == paths.size()){
                            LogUtil.info("filename","压缩完成,上传");
                            //所有压缩完成
                            HttpClient.getInstance(RealNameConfirmActivity2.this).uploadFiles("authentication", 2, map, "attach", compressFiles, new HttpClient.HttpCallback<BaseResponse2>() {
                                @Override
                                public void onSuccess(BaseResponse2 response) {
                                    // The server message is shown whatever the code; only code 200
                                    // closes the screen, so other codes leave it open for another
                                    // submit with the same stored paths.
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtils.showToast(RealNameConfirmActivity2.this, response.msg);
                                    if (response.code == 200) {
                                        Log.i("filename","上传完成  --- ");
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    // On a network error the screen stays open and the stored
                                    // paths are kept.
                                    ToastUtils.showToast(RealNameConfirmActivity2.this, errorMsg);
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        //压缩失败
                        ToastUtils.showToast(RealNameConfirmActivity2.this, e.getMessage());
                    }
                }).launch();

    }


    /**
     * 弹出框选择回调
     */
    @Override
    public void onItemClick(BottomMenuDialog dialog, View view) {
        switch (view.getId()){
            //从相机中获取
            case R.id.pick_photo_camera:
                // From API 23 (M) camera and storage access need a runtime grant; below that they
                // are granted at install, so the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // 2000 means camera and 1000 means album; the same numbers are switched on in
                    // requestPermission and permissionListener and must stay in step.
                    requestPermission(2000);
                }else{
                    PhotoPicker.getInstance().openCamera(this);
                }
                break;
            //从相册中获取
            case R.id.pick_photo_album:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    requestPermission(1000);
                }else{
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void requestPermission(int requestCode) {
        // For each code the picker opens at once if the permission is already held; otherwise
        // AndPermission asks, and permissionListener opens the same picker once it is granted.
        switch (requestCode) {
            //读写
            case 1000:
                if (!AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AndPermission.with(this).requestCode(1000).permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(permissionListener).start();
                } else {
                    //有权限时
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
            //相机
            case 2000:
                if (!AndPermission.hasPermission(context, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AndPermission.with(this).requestCode(2000).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).callback(permissionListener).start();
                }else {
                    //有权限时
                    PhotoPicker.getInstance().openCamera(this);
                }
                break;
        }
    }


    /**
     * Routes AndPermission results by request code: a grant opens the matching picker, a denial
     * shows the matching toast, and any other code is ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            switch (requestCode){
                //读写权限获取
                case 1000:
                    PhotoPicker.getInstance().openAlbum(RealNameConfirmActivity2.this);
                    break;
                //相机拍照获取图片权限
                case 2000:
                    PhotoPicker.getInstance().openCamera(RealNameConfirmActivity2.this);
                    break;
            }
        }
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode){
                //读写权限获取
                case 1000:
                    ToastUtils.showToast(context,getResources().getString(R.string.not_sd_permission));
                    break;
                //相机拍照获取图片权限
                case 2000:
                    ToastUtils.showToast(context,getResources().getString(R.string.not_camera_permission));
                    break;
            }
        }
    };



    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PhotoPicker, which decides by requestCode; album and camera
        // paths both go to showPickedImage, and URL results are ignored.
        PhotoPicker.getInstance().handleResult(this, requestCode, resultCode, data, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onAlbumPicked(String filePath) {
                showPickedImage(filePath);
            }

            @Override
            public void onCameraPicked(String filePath) {
                showPickedImage(filePath);
            }

            @Override
            public void onUrlResult(String url) {

            }
        });
    }


    /**
     * 保存并显示选择的照片
     */
    private void showPickedImage(String filePath) {
        // Example: tapping imag_back sets pickTarget to 200, so the path is saved under
        // "idcard_back" and previewed in the back view (imag_two). The bitmap is decoded sampled
        // to the view's current width and height.
        if (pickTarget == REQUEST_CODE_FRONT){
            SharedPreferencesUtil.putString2(context,"idcard_front",filePath);
            Bitmap bitmap = AppUtils.decodeSampledBitmap(filePath,front.getWidth(),front.getHeight());
            front.setImageBitmap(bitmap);
        }else if (pickTarget == REQUEST_CODE_BACK){
            SharedPreferencesUtil.putString2(context,"idcard_back",filePath);
            Bitmap bitmap = AppUtils.decodeSampledBitmap(filePath,back.getWidth(),back.getHeight());
            back.setImageBitmap(bitmap);
        }else if(pickTarget == REQUEST_CODE_HAND){
            SharedPreferencesUtil.putString2(context,"idcard_hand",filePath);
            Bitmap bitmap = AppUtils.decodeSampledBitmap(filePath,hand.getWidth(),hand.getHeight());
            hand.setImageBitmap(bitmap);
        }
    }
}
