/*
 * Lists the user's saved addresses from the "address" request. The user can pull to refresh, set
 * an address as default, add a new one, or, when the screen is opened for choosing, return one to
 * the caller. addressList is shared with AddressAdapter, so each load clears and refills it in
 * place and then notifies the adapter. Loading happens in onResume, so the list refreshes whenever
 * the screen comes back, including after the add screen closes. Setting a default resends the
 * whole address to "address_save" and reloads on success.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.adapter.AddressAdapter;
import com.quarivia.youhuigou.bean.AddressBean;
import com.quarivia.youhuigou.bean.BaseResponse;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;
import com.quarivia.youhuigou.wdiget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.address_recy)
    RecyclerView address_recy;
    @BindView(R.id.address_swip)
    SwipeRefreshLayout address_swip;
    @BindView(R.id.empty_imag)
    ImageView empty;
    /**
     * Created once and never replaced, because the adapter keeps this same reference.
     */
    private List<AddressBean.DataBean> addressList = new ArrayList<>();
    private AddressAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate has built the adapter, and again on every return to this
        // screen.
        loadAddressList();
    }

    private void loadAddressList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        HttpClient.getInstance(this).request("address", 2, map, new HttpClient.HttpCallback<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                if (addressBean.code == 200) {
                    // Only a 200 reply replaces the list; other codes and failures keep the old
                    // rows.
                    addressList.clear();
                    addressList.addAll(addressBean.data);

                    // The empty image follows the server's list: zero items shows it, and any
                    // other count hides it.
                    if (addressBean.data.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);

                    }
                    if (address_swip.isRefreshing()) {
                        address_swip.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Every path ends the refresh spinner, so a pull does not leave it spinning.
                    address_swip.setRefreshing(false);
                    ToastUtils.showToast(AddressActivity.this, addressBean.msg);
                }
            }

            @Override
            public void onFailure(String error) {
                address_swip.setRefreshing(false);
                ToastUtils.showToast(AddressActivity.this, error);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(getResources().getString(R.string.address));
        address_swip.setColorSchemeColors(getResources().getColor(R.color.red));
        adapter = new AddressAdapter(this, addressList);
        address_recy.setLayoutManager(new LinearLayoutManager(this));
        address_recy.setAdapter(adapter);


        adapter.setListener(new AddressAdapter.OnAddressEventListener() {
            @Override
            public void onItemClick(int position) {
                // Only the "choose" extra makes a tap do anything. The picked row goes back with
                // result code 1000 in the "data" and "id" extras.
                String flag = getIntent().getStringExtra("choose");
                if (flag != null && flag.equals("choose")) {
                    AddressBean.DataBean dataBean = addressList.get(position);

                    Intent mIntent = new Intent();
                    mIntent.putExtra("data", dataBean);
                    mIntent.putExtra("id", dataBean.id);
                    // 设置结果，并进行传送
                    setResult(1000, mIntent);
                    finish();
                }
            }

            @Override
            public void onSetDefault(final int position) {
                // The right button confirms by sending the request and then dismissing; the left
                // button only dismisses.
                final ConfirmDialog dialog = new ConfirmDialog(AddressActivity.this, "是否设置为默认地址？", "取消", "确认");
                dialog.initView();
                dialog.setListener(new ConfirmDialog.DialogListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        setDefaultAddress(position);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void setDefaultAddress(int position) {
        // The position indexes addressList, the same list the adapter shows, so it must refer to a
        // row that is still present.
        final AddressBean.DataBean address = addressList.get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("accept_name", address.accept_name);
        map.put("province", address.province_id);
        map.put("city", address.city_id);
        map.put("area", address.area_id);
        map.put("address", address.address);
        map.put("zip", "");
        map.put("id", address.id);
        map.put("mobile", address.mobile);
        // The stored fields are sent back unchanged except "default", which is forced to "1".
        map.put("default", "1");
        HttpClient.getInstance(this).request("address_save", 2, map, new HttpClient.HttpCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.code == 200) {
                    // A 200 reply reloads the list so the rows show the server's new default; the
                    // server message is shown either way.
                    loadAddressList();
                }
                ToastUtils.showToast(AddressActivity.this, baseResponse.msg);
            }


            @Override
            public void onFailure(String e) {

            }
        });
    }


    @Override
    public void initListeners() {
        super.initListeners();
        address_swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
            }
        });
    }

    @OnClick({R.id.back,
            R.id.btn_add_new_address
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add_new_address:
                Intent intent = new Intent(this, AddNewAdressActivity.class);
                // def tells the add screen whether any address exists: 1 when the list has rows,
                // and 2 when it is empty, which locks the default box.
                if (addressList != null && addressList.size() > 0) {
                    intent.putExtra("def", 1);
                } else {
                    intent.putExtra("def", 2);
                }
                // The result for request 2000 is not read here; the new address appears through
                // the reload in onResume.
                startActivityForResult(intent, 2000);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
