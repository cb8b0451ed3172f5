/*
 * Shows the signed-in user's name, phone field and avatar beside a QR code of the share link, and
 * lets the user share that link to WeChat, WeChat Moments, QQ or QQ Zone. initViews builds the
 * share payload first, sizes and places the QR frame from the screen height, fills the user fields
 * from AppData.centerData, then starts LoadQrCodeTask. The invite button leads, after a storage
 * permission check on Android M and above, to a bottom dialog whose four tiles send their clicks
 * to this activity's onClick. That handler hands the shared UMWeb payload to ShareAction, and
 * shareListener reports the result as a toast.
 */
package com.quarivia.youhuigou.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CenterResponse;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.PointCalculator;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Implements View.OnClickListener only for the share-board tiles; the back and invite buttons go
 * through the annotated onclick method instead.
 */
public class MyQRCodeActivity extends BaseRedBarActivity implements View.OnClickListener {

    @BindView(R.id.my_qr_code)
    ImageView my_qr_code;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.txt_phone)
    TextView txt_phone;

    @BindView(R.id.head_icon)
    ImageView head_icon;

    @BindView(R.id.rl_code)
    RelativeLayout rl_code;

    /**
     * Set in initViews; showShareBoard uses it to inflate the dialog, so the board can only open
     * after initViews.
     */
    private LayoutInflater inflater;
    /**
     * Built once by prepareShareMedia and reused for all four share targets.
     */
    private UMWeb shareMedia;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initViews() {
        super.initViews();
        prepareShareMedia();

        inflater = LayoutInflater.from(this);
        // 110 dp converted to pixels gives a square frame for the QR image.
        int width = AppUtils.dpToPx(this, 110);
        int height = AppUtils.dpToPx(this, 110);
        // The top margin is 17/87 of the stored screen height; for a HEIGHT of 1740 that is 29580
        // / 87 = 340 px.
        String marginTopText = PointCalculator.divide(String.valueOf(AppData.HEIGHT * 17),"87");

        // Integer.parseInt accepts only a plain integer string, so the quotient must come back
        // with no decimal part or this throws NumberFormatException.
        int marginTop = Integer.parseInt(marginTopText);

        // Replacing rl_code's layout params drops any margins or rules set in XML, so centering is
        // added back here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(0, marginTop, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl_code.setLayoutParams(layoutParams);

        // Needs AppData.centerData loaded with at least one userinfo entry; otherwise the get(0)
        // or a null field along the path throws.
        CenterResponse.CenterData.UserInfo userInfo = AppData.centerData.data.userinfo.get(0);

        name.setText(userInfo.username);
        txt_phone.setText(userInfo.oper_id);
        // The avatar path from the server is appended to a fixed host prefix to form the image
        // URL.
        Glide.with(this).load("http://files.example:8801/" + userInfo.head_ico).into(head_icon);
        tvTitle.setText(getResources().getString(R.string.my_qr_code));
        // The QR bitmap is made off the main thread, so the rest of the screen shows before it
        // arrives.
        new LoadQrCodeTask().execute();
    }

    /**
     * Handles only back and invite; share tiles are routed to onClick below.
     */
    @OnClick({R.id.back, R.id.btn_invite})
    public void onclick(View view) {

        switch (view.getId()) {
        case R.id.back:
            //返回
            finish();
            break;

        case R.id.btn_invite:
            // Runtime permissions exist from Android M, so older versions skip the check and open
            // the board at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestSharePermission(this, 1000);
            } else {
                showShareBoard();
            }
            break;
        }
    }

    /**
     * Only request code 1000 is handled; any other code does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void requestSharePermission(Context context, int requestCode) {

        switch (requestCode) {
        case 1000:
            // If storage read access is already granted the board opens at once; otherwise the
            // result arrives in permissionListener.
            if (!AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AndPermission.with(context).requestCode(1000)
                                .permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                                .callback(permissionListener)
                                .start();
            } else {
                this.showShareBoard();
            }
            break;
        }
    }

    /**
     * Each call builds a new Dialog and inflates a fresh layout, so every invite tap gets its own
     * board.
     */
    private void showShareBoard() {
        final Dialog dialog = new Dialog(this, R.style.select_dialog);
        View view = inflater.inflate(R.layout.share_board_layout, null);
        dialog.setContentView(view);

        LinearLayout ll_wx = (LinearLayout) view.findViewById(R.id.ll_wx);
        LinearLayout ll_wx_circle = (LinearLayout) view.findViewById(R.id.ll_wx_circle);
        LinearLayout ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
        LinearLayout ll_qq_zone = (LinearLayout) view.findViewById(R.id.ll_qq_zone);

        // All four tiles use this activity as listener, so the switch in onClick tells them apart
        // by view id.
        ll_wx.setOnClickListener(this);
        ll_wx_circle.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_qq_zone.setOnClickListener(this);

        // Bottom gravity with a full-width, wrap-height window makes the dialog sit along the
        // bottom edge as a sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * Each share tile maps to one SHARE_MEDIA platform and shares the same shareMedia payload,
     * with results going to shareListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_wx:
            new ShareAction(MyQRCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                                  .withMedia(shareMedia)
                                                  .setCallback(shareListener)
                                                  .share();
            break;
        case R.id.ll_wx_circle:
            new ShareAction(MyQRCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                  .withMedia(shareMedia)
                                                  .setCallback(shareListener)
                                                  .share();
            break;
        case R.id.ll_qq:
            new ShareAction(MyQRCodeActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                                  .withMedia(shareMedia)
                                                  .setCallback(shareListener)
                                                  .share();
            break;
        case R.id.ll_qq_zone:
            new ShareAction(MyQRCodeActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                                  .withMedia(shareMedia)
                                                  .setCallback(shareListener)
                                                  .share();
            break;
        }
    }


    /**
     * Makes the QR image of the share link at 1200 by 1200. onPostExecute runs on the UI thread, so
     * setting the image there is allowed.
     */
    private class LoadQrCodeTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask orders these two steps,
         * so no extra locking is used.
         */
        private Bitmap qrBitmap;

        @Override
        protected Void doInBackground(Void... voids) {
            // Reads the share URL from AppData.centerData, which must already be loaded when the
            // task starts.
            qrBitmap = AppUtils.createQrCode(AppData.centerData.data.code.url, 1200, 1200);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // If the activity has been destroyed by now, this still points at its old view.
            my_qr_code.setImageBitmap(qrBitmap);
        }
    }

    /**
     * On a grant for request code 1000 the share board opens; a refusal shows nothing.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> list) {
            switch (requestCode) {
            case 1000:
                showShareBoard();
                break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> list) {

        }
    };


    //友盟分享
    private void prepareShareMedia() {

        // The three strings come from shared preferences, so the shared content is whatever was
        // stored there before this screen opened.
        String title = SharedPreferencesUtil.getString2(this, "share_title");
        String content = SharedPreferencesUtil.getString2(this, "share_content");
        String shareUrl = SharedPreferencesUtil.getString2(this, "share_url");

        shareMedia = new UMWeb(shareUrl);
        // A stored title that is empty falls back to the app's default share title; a null title
        // would throw here, because isEmpty is called on it.
        shareMedia.setTitle(title.isEmpty()? getString(R.string.share_def_title) : title);
        shareMedia.setDescription(content);
        shareMedia.setThumb(new UMImage(this, R.mipmap.ic_launcher));
    }

    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        // Nothing happens when a share starts; only its outcome is reported.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Saving to WeChat favourites gets its own toast text, checked by the enum constant's
            // name.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(MyQRCodeActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this list get no success toast; every other platform shows one
                // naming the platform.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                        platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR &&
                        platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR &&
                        platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&
                        platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS &&
                        platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(MyQRCodeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platform list as in onResult is kept silent on error; for the rest a
            // failure toast is shown and the cause, if any, is logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(MyQRCodeActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.e("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling shows a toast for every platform, with no exclusion list.
            Toast.makeText(MyQRCodeActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
