/*
 * Runs the personal-center screen: a list of eight menu entries, a swipe-to-refresh control, a
 * message icon and a settings icon. initVars builds the menu, loads the notification ringtone,
 * registers this fragment with the chat SDK and subscribes it to EventBus, and initViews attaches
 * the adapter. onResume, a "login_suceess" event and a swipe each call loadUserCenter, which
 * stores the response in the shared AppData.centerData, caches several values in preferences and
 * refreshes the list. Menu taps read their target URLs from AppData.centerData, so no entry opens
 * until a load has succeeded. onDestroy removes the EventBus and chat registrations made at
 * start-up.
 */
package com.quarivia.youhuigou.ui.fragment;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.callback.ChatSdk;
import cn.xiaoneng.callback.OnErrorListener;
import cn.xiaoneng.callback.OnUnreadmsgListener;
import cn.xiaoneng.chat.ChatParams;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.MineRecyAdapter;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CenterResponse;
import com.quarivia.youhuigou.bean.MenuItem;
import com.quarivia.youhuigou.statusbar.StatusBarHelper;
import com.quarivia.youhuigou.ui.activity.LoginActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.MessageActivity;
import com.quarivia.youhuigou.ui.activity.SettingActivity;
import com.quarivia.youhuigou.ui.activity.WebViewActivity;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ThreadUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment - 我的 View实现类
 */
public class MineFragment extends BaseFragment implements OnUnreadmsgListener, OnErrorListener {

    private static final String TAG = "MineFragment";

    @BindView(R.id.mine_recy)
    RecyclerView recy;
    @BindView(R.id.mine_swip)
    SwipeRefreshLayout mine_swip;
    @BindView(R.id.mine_toolbar)
    Toolbar mine_toolbar;

    private MineRecyAdapter menuAdapter;//菜单适配器

    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Built once by initRingtone and played by onUnreadMsg whenever the unread count is non-zero.
     */
    private Ringtone ringtone;

    // 最近一次提示过的错误码
    public int lastErrorCode = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.setupToolbar(getActivity(),mine_toolbar);
    }

    @Override
    protected View createView() {
        return View.inflate(context, R.layout.fragment_mine, null);
    }

    /**
     * 初始化
     */
    @Override
    protected void initVars() {
        // The ringtone is created before the chat listeners are registered, because an unread
        // callback dereferences it and could otherwise arrive while it is still null.
        initRingtone();
        initChatListeners();
        // Enables getInfo; onDestroy undoes it, and EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        // The order of these adds fixes positions 0 to 7, which onMenuItemClick switches on, so
        // reordering or inserting an entry means changing its cases too.
        menuItems.add(new MenuItem(context.getString(R.string.my_wallet), R.drawable.my_wallet));
        menuItems.add(new MenuItem(context.getString(R.string.my_share), R.drawable.fenxiang));
        menuItems.add(new MenuItem(context.getString(R.string.under_line_pay), R.drawable.xianxia));
        menuItems.add(new MenuItem(context.getString(R.string.my_profit), R.drawable.shouyi));
        menuItems.add(new MenuItem(context.getString(R.string.count_grade_award), R.drawable.jibie));
        menuItems.add(new MenuItem(context.getString(R.string.fans_focus), R.drawable.fensi));
        menuItems.add(new MenuItem(context.getString(R.string.seller_in), R.drawable.shangjia));
        menuItems.add(new MenuItem(context.getString(R.string.online_service), R.drawable.kefu));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from login or settings reloads the data or clears
        // it.
        if (CommonUtils.isLoggedIn(context)) {//如果在登录状态
            loadUserCenter();
        } else {
            // Setting AppData.centerData to null also disables the menu, because onMenuItemClick
            // returns at once when it is null.
            if (menuAdapter != null) {//未登录时清除个人中心数据
                AppData.centerData = null;
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 接收eventbus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfo(String msg) {

        // Only this exact string triggers a reload; any other String event posted on the bus is
        // ignored here.
        if (msg.equals("login_suceess")) {//登录接收广播
            loadUserCenter();
        }
    }

    /**
     * 加载个人中心数据
     */
    private void loadUserCenter() {
        Map<String, String> params = new HashMap<String, String>();
        String userId = SharedPreferencesUtil.getString2(context, "user_id");
        params.put("user_id", userId);
        HttpClient.getInstance(context).request("ucenters", 2, params, new HttpClient.HttpCallback<CenterResponse>() {

            @Override
            public void onSuccess(CenterResponse response) {
                // State changes only on code 200; any other code leaves the old AppData.centerData
                // and the cached preference values in place.
                if (response.code == 200) {//成功返回
                    AppData.centerData = response;
                    // Expects userinfo to hold at least one entry; only the first entry is read.
                    CenterResponse.CenterData.UserInfo data = response.data.userinfo.get(0);
                    SharedPreferencesUtil.putString2(context, "pay_password", data.pay_password);//存储支付密码
                    SharedPreferencesUtil.putString2(context, "share_url", response.data.code.url);
                    SharedPreferencesUtil.putString2(context, "share_title", response.data.code.title);
                    SharedPreferencesUtil.putString2(context, "share_content", response.data.code.content);
                    SharedPreferencesUtil.putString2(context, "user_status", data.status);//激活状态的存储
                    SharedPreferencesUtil.putString2(context, "receive_status", data.receive_status);//领取状态的存储
                    if (menuAdapter != null) {
                        menuAdapter.notifyDataSetChanged();
                    }
                }
                // Runs whatever the response code is, so a pull-to-refresh spinner always stops
                // once a response arrives.
                if (mine_swip.isRefreshing()) {
                    mine_swip.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.info(TAG, "errorMsg: " + errorMsg);
                // On failure the spinner stops and the message is shown, while the previously
                // loaded data stays as it was.
                mine_swip.setRefreshing(false);
                ToastUtils.show(context, errorMsg);
            }
        });
    }

    /**
     * 初始化铃声
     */
    private void initRingtone() {
        Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.message_tip);
        ringtone = RingtoneManager.getRingtone(context, notification);
    }

    private void initChatListeners() {
        // Both SDK listeners point at this fragment until onDestroy sets them back to null.
        ChatSdk.getExtendInstance().message().setOnUnreadmsgListener(this);
        // 添加此监听事件将返回系统的错误码，做异常捕获
        ChatSdk.getInstance().setOnErrorListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mine_swip.setColorSchemeColors(getResources().getColor(R.color.red));
        // The cast requires the fragment to be hosted by MainActivity; any other host throws
        // ClassCastException here.
        menuAdapter = new MineRecyAdapter(context, (MainActivity) getActivity(), menuItems);
        //设置RecyclerView管理器
        recy.setLayoutManager(new LinearLayoutManager(context));
        //设置Adapter
        recy.setAdapter(menuAdapter);
        // Taps are forwarded by position, so they reach onMenuItemClick in the same order the
        // entries were added.
        menuAdapter.setOnItemClickListener(new MineRecyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onMenuItemClick(position);
            }
        });
    }

    /**
     * 菜单点击事件
     */
    private void onMenuItemClick(int position) {
        if (AppData.centerData == null) return;

        CenterResponse.CenterData data = AppData.centerData.data;
        // One intent is built up front; each case adds its own extras and starts it only when its
        // check passes.
        Intent intent = new Intent(context, WebViewActivity.class);
        switch (position) {
            case 0://我的钱包
                // Cases 0 to 6 each open a page only when CommonUtils.isUserActive returns true;
                // otherwise the tap does nothing here.
                if (CommonUtils.isUserActive(context)) {
                    intent.putExtra("url", data.js_wallet);
                    // Only the wallet entry passes type "300". The offline-payment and seller
                    // entries pass an empty title, and the rest pass just the URL.
                    intent.putExtra("type", "300");
                    context.startActivity(intent);
                }
                break;
            case 1://我的分享
                if (CommonUtils.isUserActive(context)) {
                    intent.putExtra("url", data.js_share);
                    context.startActivity(intent);
                }
                break;
            case 2://线下支付
                if (CommonUtils.isUserActive(context)) {
                    intent.putExtra("url", data.offline_payment);
                    intent.putExtra("title", "");
                    context.startActivity(intent);
                }
                break;
            case 3://我的收益
                if (CommonUtils.isUserActive(context)) {
                    intent.putExtra("url", data.js_profit);
                    context.startActivity(intent);
                }
                break;
            case 4://累计等级奖
                if (CommonUtils.isUserActive(context)) {
                    intent.putExtra("url", data.js_jackpot);
                    context.startActivity(intent);
                }
                break;
            case 5://粉丝关注
                if (CommonUtils.isUserActive(context)) {
                    intent.putExtra("url", data.js_fans);
                    context.startActivity(intent);
                }
                break;
            case 6://商家入驻
                if (CommonUtils.isUserActive(context)) {
                    intent.putExtra("url", data.seller);
                    intent.putExtra("title", "");
                    context.startActivity(intent);
                }
                break;
            case 7://在线客服
                // Online service skips the active-user check but still needs loaded data, because
                // of the early return at the top.
                startChat();
                break;
        }
    }

    @Override
    protected void initListeners() {
        mine_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserCenter();
            }
        });

    }

    @OnClick({R.id.msg_icon, R.id.setting_icon})
    public void onClick(View view) {
        // Both icons require login; when logged out, either icon opens LoginActivity instead.
        if (CommonUtils.isLoggedIn(context)) {
            switch (view.getId()) {
                case R.id.msg_icon://消息图标被点击
                    Intent msgIntent = new Intent(context, MessageActivity.class);
                    startActivity(msgIntent);
                    break;
                case R.id.setting_icon://设置图标被点击
                    Intent settingItent = new Intent(context, SettingActivity.class);
                    startActivity(settingItent);
                    break;
            }
        } else {
            //启动登录
            Intent loginIntent = new Intent(context, LoginActivity.class);
            startActivity(loginIntent);
        }
    }


    /**
     * 有新消息回调，有未读消息时播放提示音
     */
    @Override
    public void onUnreadMsg(String destId, String origId, String msgData, int subMsgNum) {

        // The sound is played on a background thread through ThreadUtil; the callback arguments
        // are captured by the Runnable.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A count of 0 plays nothing, and any other count plays the ringtone.
                if (subMsgNum == 0) {//无新消息时
                    if ("ws_1000_9999".equals(destId)) {
                    }
                } else {
                    if ("ws_1000_9999".equals(destId)) {
                    }
                    ringtone.play();
                }
            }
        });
    }

    /**
     * 开启聊天窗口
     */
    private void startChat() {
        ChatParams ctcInfo = new ChatParams();
        // A return of 0 is treated as success; any other value is logged together with the code.
        int result = ChatSdk.getInstance().startChat(context, "ws_1000_9999", context.getResources().getString(R.string.wx_service), ctcInfo);
        if (result == 0) {
            LogUtil.info("startChat", "\u6253\u5f00\u804a\u7a97\u6210\u529f");
        } else {
            LogUtil.info("startChat", "\u6253\u5f00\u804a\u7a97\u5931\u8d25\uff0c\u9519\u8bef\u7801:" + result);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Repeated codes are suppressed: codes 5, 5, 7, 5 produce three toasts. Because the field
        // starts at 0, a first error code of 0 shows nothing.
        if (lastErrorCode != errorCode) {
            lastErrorCode = errorCode;
            ToastUtils.show(context, "\u53d1\u751f\u9519\u8bef" + errorCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the SDK listeners stops callbacks from reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        ChatSdk.getExtendInstance().message().setOnUnreadmsgListener(null);
        ChatSdk.getInstance().setOnErrorListener(null);
    }
}
