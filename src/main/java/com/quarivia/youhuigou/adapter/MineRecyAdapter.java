/*
 * Fills a RecyclerView for the account screen. Position 0 is a single header with the user's
 * profile, balances and order shortcuts, and every later position shows one MenuItem from the
 * list, shifted by one. onCreateViewHolder picks the header or row layout from getItemViewType.
 * onBindViewHolder fills the header from the shared AppData.centerData when it is set, or with
 * placeholder text when the user is logged out. Header taps go through this adapter's own onClick,
 * which sends logged-out users to login and otherwise opens order tabs, recharge, the real-name
 * check or detail web pages, while menu-row taps go to the listener given to
 * setOnItemClickListener.
 */
package com.quarivia.youhuigou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.RoundedCornersTransform;
import com.quarivia.youhuigou.bean.AppData;
import com.quarivia.youhuigou.bean.CenterResponse;
import com.quarivia.youhuigou.bean.MenuItem;
import com.quarivia.youhuigou.ui.activity.LoginActivity;
import com.quarivia.youhuigou.ui.activity.MainActivity;
import com.quarivia.youhuigou.ui.activity.MyOrderActivity;
import com.quarivia.youhuigou.ui.activity.MyQRCodeActivity;
import com.quarivia.youhuigou.ui.activity.RealNameConfirmActivity1;
import com.quarivia.youhuigou.ui.activity.SelectPayTypeActivity;
import com.quarivia.youhuigou.ui.activity.SettingsInfoActivity;
import com.quarivia.youhuigou.ui.activity.WebViewActivity;

import java.util.List;

/**
 * Serves as the one click handler for all of the header's shortcut views; onClick tells them apart
 * only by view id.
 */
public class MineRecyAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final LayoutInflater inflater;
    private Context context;
    private List<MenuItem> items;
    private MainActivity mainActivity;
    /**
     * Receives menu-row taps as an index into items, not as an adapter position; it stays null
     * until setOnItemClickListener is called, and the row listeners read it only when a tap
     * happens.
     */
    private MineRecyAdapter.ItemClickListener itemClickListener;

    public MineRecyAdapter(Context context, MainActivity mainActivity, List<MenuItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mainActivity = mainActivity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, which returns 0 only for position 0, so only the
        // first position gets the header layout and every other type gets a menu row.
        if (viewType == 0) {
            holder = new HeaderViewHolder(inflater.inflate(R.layout.mine_recy_item_head, parent, false));
        } else {
            holder = new ItemViewHolder(inflater.inflate(R.layout.mine_recy_view_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Tests the position rather than the holder's type; the cast is safe only because
        // getItemViewType gives the header type to position 0 alone.
        if (position == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Each id wired here (ll_comment, ll_my_order, ll_get, ll_pay, imag_bind_status,
            // txt_input, ll_service, count_get_ll, count_pay_ll) has its own case in onClick, so a
            // view added here needs a matching case there or a tap after login does nothing.
            headerViewHolder.commentLayout.setOnClickListener(this);
            headerViewHolder.myOrderLayout.setOnClickListener(this);
            headerViewHolder.getLayout.setOnClickListener(this);
            headerViewHolder.payLayout.setOnClickListener(this);
            headerViewHolder.bindStatusIcon.setOnClickListener(this);
            headerViewHolder.rechargeIcon.setOnClickListener(this);
            headerViewHolder.serviceLayout.setOnClickListener(this);
            headerViewHolder.getCountLayout.setOnClickListener(this);
            headerViewHolder.payCountLayout.setOnClickListener(this);
            // When centerData is null, only the logged-out branch below changes anything; a
            // logged-in user without loaded data sees whatever the header held from the layout or
            // an earlier bind.
            if (AppData.centerData != null) {
                // Only the first userinfo entry is read, so the response must carry at least one
                // entry here.
                final CenterResponse.CenterData.UserInfo userInfo = AppData.centerData.data.userinfo.get(0);
                headerViewHolder.userName.setText(userInfo.oper_id);
                // Turns off the clickable flag that the logged-out branch sets, so a reused header
                // stops sending name taps to the login screen.
                headerViewHolder.userName.setClickable(false);
                headerViewHolder.qrCodeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: a logged-out user goes to login, an empty but
                        // non-null head_ico sends the user to set an avatar first, and only an
                        // active user reaches the QR code page, while an inactive one gets a
                        // toast.
                        if (!CommonUtils.isLoggedIn(context)) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else if (userInfo.head_ico != null && userInfo.head_ico.length() == 0) {
                            Intent intent = new Intent(context, SettingsInfoActivity.class);
                            intent.putExtra("type", "icon");
                            context.startActivity(intent);
                        } else {
                            if (CommonUtils.isUserActive(context)) {
                                Intent intent = new Intent(context, MyQRCodeActivity.class);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.showToast(context, context.getString(R.string.not_active_tip));
                            }
                        }
                    }
                });
                //使用封装好的工具类
                String timeTip = String.format(context.getString(R.string.valite_time), userInfo.service_end);
                // Styles the formatted text from character 6 to its end, white at a dpi-scaled
                // size of 14, so the label before the value in valite_time decides where the
                // styling starts; for a 20-character result, characters 6 through 19 are styled.
                SpannableStringBuilder builder = AppUtils.createColoredSpan(context, R.color.white, AppUtils.scaleFromDpi(14), timeTip, 6, timeTip.length());
                headerViewHolder.timeText.setText(builder);

                String pointTip = String.format(context.getString(R.string.account_point), userInfo.point);
                // Same styling as the time line but starting at character 5 and at size 16; the
                // offset counts into the text after String.format has inserted the point value.
                SpannableStringBuilder pointBuilder = AppUtils.createColoredSpan(context, R.color.white, AppUtils.scaleFromDpi(16), pointTip, 5, pointTip.length());
                headerViewHolder.pointText.setText(pointBuilder);
                headerViewHolder.balanceText.setText(userInfo.balance);
                // Concatenating with "" turns each value into text whatever its type, so setText
                // never receives a bare int, which TextView would read as a string resource id.
                headerViewHolder.pollAmountText.setText("" + userInfo.poll_amount);
                headerViewHolder.allOutText.setText("" + userInfo.all_out);
                headerViewHolder.allInText.setText("" + userInfo.all_in);
                headerViewHolder.upgradeText.setText(String.format(context.getString(R.string.my_upgrade), userInfo.tuij_id));
                /*
                * 消费记录，待评价，待领取，待收货
                * */
                final CenterResponse.CenterData centerData = AppData.centerData.data;
                // Counts arrive as strings, and only the exact text "0" hides a badge; any other
                // text, such as "00", is shown as it is, and INVISIBLE keeps the badge's space in
                // the layout.
                if (centerData.pay_count.equals("0")) {
                    headerViewHolder.payCountText.setVisibility(View.INVISIBLE);
                } else {
                    headerViewHolder.payCountText.setVisibility(View.VISIBLE);
                    headerViewHolder.payCountText.setText(centerData.pay_count);
                }
                if (centerData.comment_count.equals("0")) {
                    headerViewHolder.commentCountText.setVisibility(View.INVISIBLE);
                } else {
                    headerViewHolder.commentCountText.setVisibility(View.VISIBLE);
                    headerViewHolder.commentCountText.setText(centerData.comment_count);
                }
                if (centerData.distribution_count.equals("0")) {
                    headerViewHolder.getCountText.setVisibility(View.INVISIBLE);
                } else {
                    headerViewHolder.getCountText.setVisibility(View.VISIBLE);
                    headerViewHolder.getCountText.setText(centerData.distribution_count);
                }
                // Grades outside 0 to 3 leave the icon unchanged from any earlier bind.
                if (userInfo.grade == 0) {
                    // GONE rather than INVISIBLE, so a user at grade 0 gets no empty gap where the
                    // icon would sit.
                    headerViewHolder.gradeIcon.setVisibility(View.GONE);
                } else if (userInfo.grade == 1) {
                    headerViewHolder.gradeIcon.setImageResource(R.drawable.grade1);
                    headerViewHolder.gradeIcon.setVisibility(View.VISIBLE);
                } else if (userInfo.grade == 2) {
                    headerViewHolder.gradeIcon.setImageResource(R.drawable.grade2);
                    headerViewHolder.gradeIcon.setVisibility(View.VISIBLE);
                } else if (userInfo.grade == 3) {
                    headerViewHolder.gradeIcon.setImageResource(R.drawable.grade3);
                    headerViewHolder.gradeIcon.setVisibility(View.VISIBLE);
                }
                // 0:未实名，1:实名审核中，2：实名已通过，3：实名不通过
                if (userInfo.card_status.equals("0")) {
                    headerViewHolder.bindStatusIcon.setImageResource(R.drawable.weishiming);
                } else if (userInfo.card_status.equals("1")) {
                    headerViewHolder.bindStatusIcon.setImageResource(R.drawable.shenhezhong);
                } else if (userInfo.card_status.equals("2")) {
                    headerViewHolder.bindStatusIcon.setImageResource(R.drawable.yishiming);
                } else if (userInfo.card_status.equals("3")) {
                    headerViewHolder.bindStatusIcon.setImageResource(R.drawable.weitongguo);
                }
                if (userInfo.head_ico.contains("http://")) {
                    Glide.with(context)
                            .load(userInfo.head_ico)
                            .bitmapTransform(new RoundedCornersTransform(context, 10))
                            .into(headerViewHolder.userIcon);
                } else {
                    Glide.with(context)
                            .load("http://files.example:8801/" + userInfo.head_ico)
                            .bitmapTransform(new RoundedCornersTransform(context, 10))
                            .into(headerViewHolder.userIcon);
                }
                // The QR button's selector drawable is loaded through Glide so it gets the same
                // rounded-corner transform as the avatar.
                Glide.with(context)
                        .load(R.drawable.get_qrcode_selector)
                        .bitmapTransform(new RoundedCornersTransform(context, 10))
                        .into(headerViewHolder.qrCodeIcon);
            } else {
                // The placeholder header is shown only when there is no data and the user is
                // logged out.
                if (!CommonUtils.isLoggedIn(context)) {
                    headerViewHolder.userName.setText(context.getString(R.string.login1));
                    // Makes the name work as a login link; the logged-in branch clears the flag
                    // again on the next bind.
                    headerViewHolder.userName.setClickable(true);
                    Glide.with(context)
                            .load(R.drawable.head_imag)
                            .bitmapTransform(new RoundedCornersTransform(context, 10))
                            .into(headerViewHolder.userIcon);
                    headerViewHolder.userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    // Placeholders reuse the real format strings with "--", so the labels stay the
                    // same but get none of the colored styling.
                    headerViewHolder.timeText.setText(String.format(context.getString(R.string.valite_time), "--"));
                    headerViewHolder.pointText.setText(String.format(context.getString(R.string.account_point), "--"));
                    headerViewHolder.balanceText.setText("--");
                    headerViewHolder.pollAmountText.setText("--");
                    headerViewHolder.allOutText.setText("--");
                    headerViewHolder.allInText.setText("--");
                    headerViewHolder.upgradeText.setText(String.format(context.getString(R.string.my_upgrade), "--"));
                    // Hides all four badges, including the service badge, and resets the status
                    // and grade icons, so a recycled header shows nothing left from a previous
                    // account.
                    headerViewHolder.payCountText.setVisibility(View.INVISIBLE);
                    headerViewHolder.commentCountText.setVisibility(View.INVISIBLE);
                    headerViewHolder.getCountText.setVisibility(View.INVISIBLE);
                    headerViewHolder.serviceCountText.setVisibility(View.INVISIBLE);
                    headerViewHolder.bindStatusIcon.setImageResource(R.drawable.weishiming);
                    headerViewHolder.gradeIcon.setVisibility(View.GONE);
                }
            }
        } else {
            // Menu rows sit one position below their list index because the header takes position
            // 0; for example, position 3 shows items.get(2).
            final MenuItem menuItem = items.get(position - 1);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.icon.setImageResource(menuItem.resourceId);
            itemViewHolder.nameText.setText(menuItem.name);
            // A new listener is set on every bind, replacing the one from the row's previous
            // content.
            itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里将position -1 为了适配有head，而MainActivity里不感知
                    itemClickListener.onItemClick(position - 1);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the single header and type 1 every menu row; onCreateViewHolder and
        // onBindViewHolder both rely on this split.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty items list still shows the header on its own.
        return items.size() + 1;
    }

    @Override
    public void onClick(View v) {
        //未登录则进入登录界面
        if (!CommonUtils.isLoggedIn(context)) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            // Built before the switch but started only by the five order cases, whose page extras
            // "0" to "4" pick the tab; the other cases start their own intents and drop this one.
            Intent intent = new Intent(context, MyOrderActivity.class);
            switch (v.getId()) {
                /*
               * 全部订单，待付款，待领取，待评论，退换货/售后
               * */
                case R.id.ll_service:
                    intent.putExtra("page", "4");
                    context.startActivity(intent);
                    break;
                case R.id.ll_my_order:
                    intent.putExtra("page", "0");
                    context.startActivity(intent);
                    break;
                case R.id.ll_pay:
                    intent.putExtra("page", "1");
                    context.startActivity(intent);
                    break;
                case R.id.ll_get:
                    intent.putExtra("page", "2");
                    context.startActivity(intent);
                    break;
                case R.id.ll_comment:
                    intent.putExtra("page", "3");
                    context.startActivity(intent);
                    break;
                //充值
                case R.id.txt_input: {
                    // Recharge opens the pay-type picker with type "2" and payType "chongzhi"
                    // instead of the order screen.
                    Intent intent1 = new Intent(context, SelectPayTypeActivity.class);
                    intent1.putExtra("type", "2");
                    intent1.putExtra("payType", "chongzhi");
                    context.startActivity(intent1);
                    break;
                }
                case R.id.imag_bind_status:
                    // Opens the real-name screen whatever the current card_status is.
                    Intent realNameIntent = new Intent(context, RealNameConfirmActivity1.class);
                    context.startActivity(realNameIntent);
                    break;
                case R.id.count_pay_ll:
                    // Both detail links need loaded centerData and an active user; if either is
                    // missing the tap does nothing, with no toast, unlike the QR code tap.
                    if (AppData.centerData != null && CommonUtils.isUserActive(context)) {
                        String paylURL = AppData.centerData.data.consumer_details;
                        Intent intent1 = new Intent(context, WebViewActivity.class);
                        // The web page gets type "100" together with consumer_details, while the
                        // income link below uses "200" with income_details.
                        intent1.putExtra("type", "100");
                        intent1.putExtra("url", paylURL);
                        context.startActivity(intent1);
                    }
                    break;
                case R.id.count_get_ll:
                    if (AppData.centerData != null && CommonUtils.isUserActive(context)) {
                        String getURL = AppData.centerData.data.income_details;
                        Intent intent1 = new Intent(context, WebViewActivity.class);
                        intent1.putExtra("type", "200");
                        intent1.putExtra("url", getURL);
                        context.startActivity(intent1);
                    }
                default:
                    break;
            }
        }

    }

    /**
     * Must be called before the first menu-row tap; because rows read the field only when tapped,
     * a later replacement takes effect without a rebind.
     */
    public void setOnItemClickListener(MineRecyAdapter.ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Looks up every header view once per inflated header, so each bind only touches cached
     * references; the layout ids looked up here are the ones onClick switches on.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ImageView userIcon;
        private final TextView userName;
        private final TextView pointText;
        private final TextView timeText;
        private final ImageView bindStatusIcon;
        private final TextView balanceText;
        private final ImageView rechargeIcon;
        private final TextView allInText;
        private final ImageView qrCodeIcon;
        private final TextView pollAmountText;
        private final TextView allOutText;
        private final ImageView gradeIcon;
        private final TextView payCountText;
        private final TextView commentCountText;
        private final TextView getCountText;
        private final TextView serviceCountText;
        private final LinearLayout payLayout;
        private final LinearLayout getLayout;
        private final LinearLayout commentLayout;
        private final LinearLayout serviceLayout;
        private final TextView upgradeText;
        private final LinearLayout payCountLayout;
        private final LinearLayout getCountLayout;
        private final LinearLayout myOrderLayout;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            timeText = (TextView) itemView.findViewById(R.id.txt_time);
            pointText = (TextView) itemView.findViewById(R.id.txt_jifen);
            balanceText = (TextView) itemView.findViewById(R.id.txt_wallet);
            pollAmountText = (TextView) itemView.findViewById(R.id.txt_award);
            allOutText = (TextView) itemView.findViewById(R.id.txt_pay);
            allInText = (TextView) itemView.findViewById(R.id.txt_get);
            userIcon = (ImageView) itemView.findViewById(R.id.user_icon);
            bindStatusIcon = (ImageView) itemView.findViewById(R.id.imag_bind_status);
            rechargeIcon = (ImageView) itemView.findViewById(R.id.txt_input);
            qrCodeIcon = (ImageView) itemView.findViewById(R.id.txt_qr_code); //二维码
            gradeIcon = (ImageView) itemView.findViewById(R.id.imag_grad);  //等级
            upgradeText = (TextView) itemView.findViewById(R.id.txt_upgrade);
            payCountText = (TextView) itemView.findViewById(R.id.tip_pay);
            getCountText = (TextView) itemView.findViewById(R.id.tip_get);
            commentCountText = (TextView) itemView.findViewById(R.id.tip_comment);
            serviceCountText = (TextView) itemView.findViewById(R.id.tip_service);
            payLayout = (LinearLayout) itemView.findViewById(R.id.ll_pay);
            getLayout = (LinearLayout) itemView.findViewById(R.id.ll_get);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            serviceLayout = (LinearLayout) itemView.findViewById(R.id.ll_service);
            payCountLayout = (LinearLayout) itemView.findViewById(R.id.count_pay_ll);
            getCountLayout = (LinearLayout) itemView.findViewById(R.id.count_get_ll);
            myOrderLayout = (LinearLayout) itemView.findViewById(R.id.ll_my_order);
        }
    }

    /**
     * Caches one menu row's views; rl_item covers the whole row and is the view that receives the
     * tap.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private final ImageView icon;
        private final TextView nameText;

        private ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            icon = (ImageView) itemView.findViewById(R.id.item_imag);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
        }
    }

    /**
     * Called with the index into the items list given to the constructor, already adjusted for the
     * header.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
