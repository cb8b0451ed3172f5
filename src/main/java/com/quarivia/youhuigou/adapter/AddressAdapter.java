/*
 * Shows a list of delivery addresses in a RecyclerView, one row per entry with name, joined
 * address and phone. Each row's controls go to different places: the default marker and the row
 * body call back to the registered OnAddressEventListener, edit opens AddNewAdressActivity with
 * the entry, and delete asks for confirmation before a server request removes the entry. The list
 * passed to the constructor is the same object that rows read from and that deletes remove from,
 * so the caller's list shrinks too. setListener must be called before the default marker or the
 * row body is tapped.
 */
package com.quarivia.youhuigou.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.util.AppUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.bean.AddressBean;
import com.quarivia.youhuigou.bean.BaseResponse3;
import com.quarivia.youhuigou.ui.activity.AddNewAdressActivity;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter {
    /**
     * Backing list supplied by the caller; it is read on every bind and shrunk in place after a
     * delete succeeds. A null list counts as zero rows.
     */
    private List<AddressBean.DataBean> addresses;
    private final LayoutInflater inflater;
    /**
     * Receives default-marker and row-body taps; set through setListener.
     */
    private OnAddressEventListener listener;
    private Context context;
    /**
     * Holds the loading dialog of the latest delete so the asynchronous callbacks can dismiss it.
     */
    private Dialog loadingDialog;

    public AddressAdapter(Context context, List<AddressBean.DataBean> addresses) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(R.layout.address_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddressViewHolder addressHolder = (AddressViewHolder) holder;
        // Every click listener below captures this final position, so each one acts on the index
        // the row had when it was bound.
        final AddressBean.DataBean bean = addresses.get(position);
        addressHolder.nameText.setText(bean.accept_name);
        // The four parts are joined with no separator, so province A, city B, area C and street D
        // show as ABCD.
        addressHolder.detailText.setText(bean.province + bean.city + bean.area + bean.address);
        addressHolder.phoneText.setText(bean.mobile);
        // A def of "1" marks the default address: its marker is selected and made unclickable so
        // it cannot be set again, while any other value leaves it selectable.
        if (bean.def.equals("1")) {
            addressHolder.defaultCheck.setSelected(true);
            addressHolder.defaultCheck.setClickable(false);
        } else {
            addressHolder.defaultCheck.setSelected(false);
            addressHolder.defaultCheck.setClickable(true);
        }
        addressHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });
        addressHolder.defaultCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard so that only an entry that is not yet the default reaches onSetDefault.
                if (!addressHolder.defaultCheck.isSelected()) {
                    listener.onSetDefault(position);
                }
            }
        });
        addressHolder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddNewAdressActivity.class);
                // The whole entry travels as the "update" extra, so the bean type must be storable
                // in an Intent.
                intent.putExtra("update", bean);
                context.startActivity(intent);
            }
        });
        addressHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * The left button only closes the dialog; the right button starts the delete and then closes
     * it.
     */
    private void showDeleteDialog(final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(context, "是否删除收货地址？", "取消", "确认");
        dialog.initView();
        dialog.setListener(new ConfirmDialog.DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteAddress(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a loading dialog, then posts the delete request with the stored user id; the row goes
     * when the server has deleted it.
     */
    private void deleteAddress(final int position) {
        String id = addresses.get(position).id;
        loadingDialog = AppUtils.createLoadingDialog(context, context.getString(R.string.deleting));
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SharedPreferencesUtil.getString2(context, "user_id"));
        params.put("id", id);
        HttpClient.getInstance(context).request("address_del", 2, params,
                new HttpClient.HttpCallback<BaseResponse3>() {

                    @Override
                    public void onSuccess(BaseResponse3 response) {
                        // A 200 reply removes the row; any other code shows the server message.
                        loadingDialog.dismiss();
                        if (response.code == 200) {
                            // Removing at the captured position and then refreshing every row
                            // rebinds all listeners, so later rows pick up their shifted indices;
                            // deleting index 1 of 4 makes the old index 3 rebind as 2.
                            addresses.remove(position);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(context, response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // On a request failure the list stays unchanged and only the error text is
                        // shown.
                        loadingDialog.dismiss();
                        ToastUtils.showToast(context, error);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    public void setListener(OnAddressEventListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps the adapter does not handle itself; both receive the row's position from
     * its last bind.
     */
    public interface OnAddressEventListener {
        void onSetDefault(int position);

        void onItemClick(int position);
    }

    /**
     * Caches the row's views, which are looked up once when the row is created.
     */
    private class AddressViewHolder extends RecyclerView.ViewHolder {
        private final ImageView defaultCheck;
        private final TextView deleteText;
        private final TextView detailText;
        private final TextView editText;
        private final TextView nameText;
        private final TextView phoneText;
        private LinearLayout infoLayout;

        public AddressViewHolder(View view) {
            super(view);
            defaultCheck = (ImageView) view.findViewById(R.id.set_default_cb);
            deleteText = (TextView) view.findViewById(R.id.delete);
            detailText = (TextView) view.findViewById(R.id.txt_detail);
            editText = (TextView) view.findViewById(R.id.txt_edit);
            nameText = (TextView) view.findViewById(R.id.txt_name);
            phoneText = (TextView) view.findViewById(R.id.txt_phone);
            infoLayout=(LinearLayout) view.findViewById(R.id.ll_address_info);
        }
    }
}
