/*
 * Profile editing screen. It draws the user's details from the shared AppData.centerData cache
 * when it starts, and it builds a bottom menu for choosing a new avatar, which opens at once when
 * the launch intent carries type "icon". Taps on rows open the gender dialog or the presenter's
 * pickers, or start other activities, with WeChat and mail going to ChangeUserInfoActivity. Every
 * single-field edit goes through updateUserField, which posts to update_user and, on code 200,
 * calls refreshUserCenter to refetch ucenters, replace the cache and redraw. For an avatar, the
 * permission check on API 23 and up leads to PhotoPicker, then to cropping, then to uploadAvatar,
 * then to a refresh.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.PhotoPicker;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.BaseResponse2;
import com.quarivia.youhuigou.bean.CenterResponse;
import com.quarivia.youhuigou.view.SubmitCallback;
import com.quarivia.youhuigou.presenter.imp.PersonalInfoPresenter;
import com.quarivia.youhuigou.wdiget.BottomMenuDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Profile screen that shows the cached user-center data and sends single-field updates to the
 * server. SubmitCallback's onAddressPicked and onBirthdayPicked receive the address and birthday
 * picker results from the presenter.
 */
public class SettingsInfoActivity extends BaseRedBarActivity implements SubmitCallback, BottomMenuDialog.ItemClickListener{
    /**
     * Request codes passed to AndPermission and matched again in permissionListener, to decide
     * whether the album or the camera opens after a grant.
     */
    public static final int ALBUM_REQUEST_CODE = 0x3E8;
    public static final int CAMERA_REQUEST_CODE = 0x7D0;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.address_txt)
    TextView address_txt;
    @BindView(R.id.birthday_txt)
    TextView birthday_txt;
    @BindView(R.id.txt_wx)
    TextView txt_wx;
    @BindView(R.id.txt_mail)
    TextView txt_mail;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_num)
    TextView txt_num;
    @BindView(R.id.txt_gender)
    TextView txt_gender;
    /**
     * Refers to this activity and is used for toasts and permission checks from inside the
     * anonymous listeners.
     */
    private Context context;
    /**
     * The presenter is handed this activity as its SubmitCallback. Its birthday and address
     * pickers answer through onBirthdayPicked and onAddressPicked.
     */
    private PersonalInfoPresenter presenter;

    /**
     * pick photo
     */
    private BottomMenuDialog photoDialog;
    @BindView(R.id.head_icon)
    ImageView head_icon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initParams() {
        super.initParams();
        context = this;
        presenter = new PersonalInfoPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        showUserInfo();
        tvTitle.setText(getResources().getString(R.string.personal_info));
        // Taps on these three items reach onItemClick. The cancel item falls into that method's
        // default case and does nothing there.
        photoDialog = new BottomMenuDialog(this, R.layout.dialog_bottom_layout, new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        photoDialog.setOnBottomMenuItemClickListener(this);

        // Launching this screen with the extra type set to "icon" shows the photo menu straight
        // away, without waiting for a tap on the head-icon row.
        String type = getIntent().getStringExtra("type");
        if (type != null && type.equals("icon")) {
            photoDialog.show();
        }
    }

    private void showUserInfo() {
        // Only the first userinfo entry is shown. When the cache or the list is missing or empty,
        // the views keep whatever text they already had.
        if(AppData.centerData != null && AppData.centerData.data != null && AppData.centerData.data.userinfo.size() > 0) {
            CenterResponse.CenterData.UserInfo userInfo = AppData.centerData.data.userinfo.get(0);
            txt_name.setText(userInfo.username);
            txt_gender.setText(userInfo.sex.equals("1") ? "男" : "女");
            birthday_txt.setText(userInfo.birthday);
            txt_num.setText(userInfo.oper_id);
            address_txt.setText(userInfo.contact_addr);
            txt_wx.setText(userInfo.weixin);
            txt_mail.setText(userInfo.email);
            // head_ico is appended to a fixed image host prefix, and Glide loads the image
            // asynchronously into head_icon.
            Glide.with(this).load("http://img.example:8801/" + userInfo.head_ico).into(head_icon);
        }
    }

    @OnClick({R.id.back, R.id.head_icon_rl, R.id.address_rl, R.id.birthday_rl, R.id.rl_realname_confirm, R.id.rl_wx, R.id.rl_mail, R.id.rl_gender, R.id.rl_qr_code})
    public void onClick(View view) {
        // A new intent is built on every click, but only the WeChat and mail cases use it.
        Intent intent = new Intent(this, ChangeUserInfoActivity.class);
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.head_icon_rl:
                photoDialog.show();
                break;
            case R.id.rl_gender:
                showgenderDailog();
                break;
            case R.id.birthday_rl:
                presenter.showBirthdayPicker();
                break;
            case R.id.address_rl:
                presenter.showAddressPicker();
                break;
            case R.id.rl_qr_code:
                startActivity(new Intent(this, MyQRCodeActivity.class));
                break;
            case R.id.rl_realname_confirm:
                startActivity(new Intent(this, RealNameConfirmActivity1.class));
                break;
            case R.id.rl_wx:
                // The type number tells the edit screen which field it is editing, key is the
                // server field name, and value carries the current text. Request code 2000 makes
                // the result come back through onActivityResult.
                intent.putExtra("type", 200);
                intent.putExtra("value", txt_wx.getText().toString());
                intent.putExtra("key", "weixin");
                startActivityForResult(intent, 2000);
                break;
            case R.id.rl_mail:
                intent.putExtra("type", 300);
                intent.putExtra("value", txt_mail.getText().toString());
                intent.putExtra("key", "email");
                startActivityForResult(intent, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * Kept in a field because the choice listener and the confirm listener both use it.
     */
    int selectedGenderIndex = -1;
    private void showgenderDailog(){
        final String[] genders = { "男","女" };
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("性别");
        // Reset to 0 on each opening to match the preselected first item. Confirming without
        // tapping therefore sends sex "1".
        selectedGenderIndex = 0;
        builder.setSingleChoiceItems(genders,0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedGenderIndex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(selectedGenderIndex != -1){
                    String gender = genders[selectedGenderIndex];
                    // The server takes sex as "1" or "2", while showUserInfo shows anything other
                    // than "1" as "女".
                    updateUserField("sex", gender.equals("男")?"1":"2");
                }
            }
        });
        builder.show();
    }

    /**
     * Sends user_id plus exactly one field. For example, onBirthdayPicked sends user_id and
     * birthday "1990-5-3". The server's message is shown on every success callback, but only code
     * 200 triggers a reload. A failure does nothing here.
     */
    private void updateUserField(final String fieldName, final String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put(fieldName, value);
        HttpClient.getInstance(this).request("update_user", 2, map, new HttpClient.HttpCallback<BaseResponse2>() {

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(BaseResponse2 response) {
                ToastUtils.show(SettingsInfoActivity.this, response.msg);
                if(response.code == 200){
                    refreshUserCenter();
                }
            }
        });
    }
    /**
     * On code 200 this replaces the global AppData.centerData and redraws from it. Any other code
     * leaves the old cache and the views as they were.
     */
    private void refreshUserCenter(){
        HashMap<String, String> localHashMap = new HashMap<>();
        localHashMap.put("user_id", SharedPreferencesUtil.getString2(SettingsInfoActivity.this, "user_id"));
        HttpClient.getInstance(SettingsInfoActivity.this).request("ucenters", 2, localHashMap, new HttpClient.HttpCallback<CenterResponse>() {
            public void onFailure(String paramAnonymousString) {
            }

            public void onSuccess(CenterResponse paramAnonymousCenterResponse) {
                if (paramAnonymousCenterResponse.code == 200) {
                    AppData.centerData = paramAnonymousCenterResponse;
                    SettingsInfoActivity.this.showUserInfo();
                }
            }
        });

    }


    @Override
    public void onItemClick(BottomMenuDialog dialog, View itemView) {
        switch (itemView.getId()){
            case R.id.pick_photo_camera:
                // From API 23, camera and storage access go through checkPermissionAndOpen. Below
                // that level the picker opens directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    checkPermissionAndOpen(CAMERA_REQUEST_CODE);
                }else {
                    PhotoPicker.getInstance().openCamera(this);
                }
                break;
            case R.id.pick_photo_album:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    checkPermissionAndOpen(ALBUM_REQUEST_CODE);
                }else {
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * AndPermission calls this with the requestCode given when the request was made. A grant opens
     * the matching picker, and a denial shows a toast for the missing permission.
     */
    private PermissionListener permissionListener = new PermissionListener()
    {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions)
        {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            switch (requestCode)
            {
                case ALBUM_REQUEST_CODE:
                {
                    PhotoPicker.getInstance().openAlbum(SettingsInfoActivity.this);
                    break;
                }

                case CAMERA_REQUEST_CODE:
                {
                    PhotoPicker.getInstance().openCamera(SettingsInfoActivity.this);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions)
        {
            // 权限申请失败回调。
            switch (requestCode)
            {
                case ALBUM_REQUEST_CODE:
                {
                    ToastUtils.show(context, getResources().getString(R.string.not_sd_permission));
                    break;
                }

                case CAMERA_REQUEST_CODE:
                {
                    ToastUtils.show(context, getResources().getString(R.string.not_camera_permission));
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * When the permissions are already held, the picker opens at once and permissionListener is
     * never called. Otherwise the request is started, and the outcome arrives at
     * permissionListener.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN) public void checkPermissionAndOpen(int requestCode)
    {
        switch (requestCode)
        {
            case ALBUM_REQUEST_CODE:
            {
                if (!AndPermission
                        .hasPermission(context, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }))
                {
                    AndPermission.with(this).requestCode(ALBUM_REQUEST_CODE)
                            .permission(new String[] { "android.permission.READ_EXTERNAL_STORAGE" }).callback(permissionListener).start();
                }
                else
                {
                    PhotoPicker.getInstance().openAlbum(this);
                }
                break;
            }

            case CAMERA_REQUEST_CODE:
            {
                if (!AndPermission.hasPermission(context,
                        new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" }))
                {
                    AndPermission.with(this).requestCode(CAMERA_REQUEST_CODE)
                            .permission(new String[] { "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE" }).callback(permissionListener)
                            .start();
                }
                else
                {
                    PhotoPicker.getInstance().openCamera(this);
                }
                break;
            }
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT) @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2000 reloads the user-center data. The same result is then still passed
        // to PhotoPicker.handleResult below.
        if(resultCode == 2000){
            refreshUserCenter();
        }
        // Both a camera photo and an album photo are sent to cropping first. Only the cropped file
        // reaches onCropped, which uploads it.
        PhotoPicker.getInstance().handleResult(this, requestCode, resultCode, data, new PhotoPicker.PhotoPickCallback()
        {
            @Override public void onCameraPicked(String filePath)
            {
                PhotoPicker.getInstance().startCrop(SettingsInfoActivity.this, filePath);
            }

            @Override public void onAlbumPicked(String filePath)
            {
                PhotoPicker.getInstance().startCrop(SettingsInfoActivity.this, filePath);
            }

            @Override public void onCropped(String filePath)
            {
                // The cropped file path is stored under user_head_icon_path before the upload
                // starts.
                SharedPreferencesUtil.putString2(context, "user_head_icon_path", filePath);
                LogUtil.info("filename", "filename: " + filePath);
                SettingsInfoActivity.this.uploadAvatar(filePath);
            }
        });
    }

    private void uploadAvatar(String filePath)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        List<File> files = new ArrayList<>();
        files.add(new File(filePath));
        // The file is sent as the attach part along with user_id. Unlike updateUserField, the
        // reload runs after any success response, whatever its code.
        HttpClient.getInstance(this).upload("user_ico_upload", 1, params, "attach", files, new HttpClient.HttpCallback<BaseResponse2>()
        {
            public void onFailure(String error) {}

            public void onSuccess(BaseResponse2 response)
            {
                ToastUtils.show(SettingsInfoActivity.this, response.msg);
                refreshUserCenter();
            }
        });
    }

    @Override
    public void onAddressPicked(String province, String city, String area) {
        // The three parts are joined with no separator. For example, "A", "B" and "C" are stored
        // as "ABC".
        updateUserField("contact_addr", province+city+area);
    }

    @Override
    public void onBirthdayPicked(String year, String month, String day) {
        // Joined with hyphens, and no zero padding is added here. For example, "1990", "5" and "3"
        // become "1990-5-3".
        updateUserField("birthday", year+"-"+month+"-"+day);
    }

}
