/*
 * Form screen that creates a new shipping address, or edits one passed in the "update" extra, and
 * sends it with the "address_save" request. The base class runs initData before initViews, so this
 * class reads the intent extras and picks the title first, and initViews then fills the form. The
 * region is chosen through CityPickerTask, whose callback stores the display text and the
 * province, city and district ids in fields that saveAddress later puts in the request map. On a
 * 200 reply the screen closes; any other reply or failure leaves it open with a toast.
 */
package com.quarivia.youhuigou.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.quarivia.youhuigou.R;
import com.quarivia.youhuigou.bean.AddressBean;
import com.quarivia.youhuigou.bean.BaseResponse;
import com.quarivia.youhuigou.util.CityPickerTask;
import com.quarivia.youhuigou.util.CommonUtils;
import com.quarivia.youhuigou.util.HttpClient;
import com.quarivia.youhuigou.util.LogUtil;
import com.quarivia.youhuigou.util.SharedPreferencesUtil;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.HashMap;

public class AddNewAdressActivity extends BaseRedBarActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.user_name)
    EditText user_name;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.address_txt)
    TextView address_txt;
    private String title = "";
    @BindView(R.id.edit_detail_address)
    EditText edit_detail_address;
    @BindView(R.id.set_default_cb)
    CheckBox set_default_cb;
    /**
     * Value sent as "default" when the box is selected; an unselected box sends "0".
     */
    private String defaultFlag = "1";

    private String fullAddress = "";
    /**
     * The region ids stay empty until a pick or an edited address fills them, and they are sent as
     * they are.
     */
    private String provinceId = "";
    private String cityId = "";
    private String countyId = "";

    private boolean enabled = true;
    private String addressId = "";
    private AddressBean.DataBean addressData;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initData() {
        super.initData();
        context = this;

        // A missing extra reads as 1, and only 2 makes the default box non-clickable.
        // AddressActivity sends 2 when the user has no saved address yet.
        int def = getIntent().getIntExtra("def", 1);
        if (def == 2) {
            set_default_cb.setClickable(false);
        } else {
            set_default_cb.setClickable(true);
        }

        // A non-null "update" parcel switches the screen to edit mode, and its id is kept for the
        // request.
        addressData = getIntent().getParcelableExtra("update");

        //添加 或者 编辑
        if (addressData == null) {
            title = getResources().getString(R.string.add_new_address1);
        } else {
            title = getResources().getString(R.string.update_address);
            addressId = addressData.id;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        tvTitle.setText(title);

        if (addressData != null) {
            // The box's selected state, not its checked state, carries the default choice. An
            // edited address shows its own def value, and a new address starts selected.
            set_default_cb.setSelected(addressData.def.equals("1"));
        } else {
            set_default_cb.setSelected(true);
        }

        if (addressData != null) {
            user_name.setText(addressData.accept_name);
            edit_phone.setText(addressData.mobile);
            // An edit saved without picking sends the region ids the address has.
            address_txt.setText(addressData.province + addressData.city + addressData.area);
            provinceId = addressData.province_id;
            cityId = addressData.city_id;
            countyId = addressData.area_id;
            edit_detail_address.setText(addressData.address);
        }
    }

    @OnClick({R.id.address_txt,
            R.id.set_default_cb,
            R.id.btn_conserve,
            R.id.back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.address_txt:
                showCityPicker();
                break;
            case R.id.set_default_cb:
                // Toggles the selected state by hand, since that is the state read on save.
                set_default_cb.setSelected(!set_default_cb.isSelected());
                break;
            case R.id.btn_conserve:

                String username = user_name.getText().toString().trim();
                String userPhone = edit_phone.getText().toString().trim();
                // The phone format is checked first; the emptiness checks run afterwards in
                // saveAddress.
                if (!CommonUtils.isValidPhone(userPhone)) {
                    ToastUtils.showToast(this, getString(R.string.number_type_error));
                    return;
                }
                String addr = edit_detail_address.getText().toString().trim();

                String isDefault = "0";
                if (set_default_cb.isSelected()) {
                    isDefault = defaultFlag;
                }
                saveAddress(username, userPhone, addr, isDefault);
                break;
        }

    }

    private void showCityPicker() {

        CityPickerTask task = new CityPickerTask(this);
        task.setHideProvince(false);
        task.setUseTwoColumns(true);
        task.setCallback(new CityPickerTask.CityLoadCallback() {
            @Override
            public void onCityEmpty() {
                ToastUtils.showToast(context, "数据初始化失败");
            }

            @Override
            public void onAddressSelected(Province province, City city, County county) {
                // With two columns county is null, and the pick sends no district.
                if (county == null) {
                    LogUtil.info("location", "getAreaId" + province.getAreaId() + "getProvinceId" + city.getAreaId());
                    // Names are joined with no separator, so a province "A" and a city "B" show as
                    // "AB".
                    fullAddress = province.getName() + city.getName();
                    countyId = "";
                } else {
                    LogUtil.info("location", "province" + province.getAreaId() +
                            province.getName() + "city" + city.getAreaId() + "county: " + county.getAreaId());
                    fullAddress = province.getName() + city.getName()
                            + county.getName();
                    countyId = county.getAreaId();
                }
                // The province and city ids are overwritten on every pick; only the district id
                // depends on the column count.
                provinceId = province.getAreaId();
                cityId = city.getAreaId();
                address_txt.setText(fullAddress);
            }
        });
        //设置默认选中
        task.execute(new String[]{"北京市", "北京市", "东城区"});

    }

    private void saveAddress(String acceptName, String mobile, String address, String isDefault) {
        // A blank name, phone or detail address stops the save with a single toast.
        if (acceptName.isEmpty() || mobile.isEmpty() || address.isEmpty()) {
            ToastUtils.showToast(this, getResources().getString(R.string.please_check));
            return;
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("user_id", SharedPreferencesUtil.getString2(this, "user_id"));
        map.put("accept_name", acceptName);
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("area", countyId);
        map.put("address", address);
        map.put("zip", "");
        // The id goes in only when editing, so an add request carries no "id" key.
        if (addressData != null) {
            map.put("id", addressId);
        }
        map.put("mobile", mobile);
        map.put("default", isDefault);

        // The reply arrives through an HttpCallback typed as BaseResponse, and its code and msg
        // decide the outcome.
        HttpClient.getInstance(this).request("address_save", 2, map, new HttpClient.HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Code 200 shows the server message and closes the form; AddressActivity then
                // reloads its list in onResume when it comes back.
                if (response.code == 200) {
                    ToastUtils.showToast(context, response.msg);
                    finish();
                } else {
                    ToastUtils.showToast(AddNewAdressActivity.this, response.msg);
                }
            }

            // On a network failure the form stays as it was.
            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(AddNewAdressActivity.this, error);
            }
        });
    }
}
