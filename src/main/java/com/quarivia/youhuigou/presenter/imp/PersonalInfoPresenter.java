/*
 * Opens the birthday and region pickers for a personal-info screen and passes each choice back as
 * strings to the screen's SubmitCallback. The screen is both the dialogs' context and the
 * callback, so the two fields always hold the same object. Region data loads through
 * CityPickerTask. Its callback either reports an empty data set or reports the picked province,
 * city and county.
 */
package com.quarivia.youhuigou.presenter.imp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.quarivia.youhuigou.view.SubmitCallback;
import com.quarivia.youhuigou.util.CityPickerTask;
import com.quarivia.youhuigou.util.ToastUtils;

import java.util.Calendar;

/**
 * 个人信息页的生日、地区选择；结果交给页面的 SubmitCallback
 */
public class PersonalInfoPresenter {

    private final Activity activity;
    private final SubmitCallback callback;

    /**
     * The intersection bound makes the caller pass one object that is both an Activity and a
     * SubmitCallback.
     */
    public <A extends Activity & SubmitCallback> PersonalInfoPresenter(A activity) {
        this.activity = activity;
        this.callback = activity;
    }

    /**
     * Reports the picked date as onBirthdayPicked(year, month 1-12, day), unpadded.
     */
    public void showBirthdayPicker() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePickerDialog counts months from 0, so March arrives as 2 and is reported as
                // "3".
                callback.onBirthdayPicked(String.valueOf(year), String.valueOf(month + 1), String.valueOf(dayOfMonth));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Province / city / county picker over assets/city.json; reports onAddressPicked(province, city, county).
     */
    public void showAddressPicker() {
        CityPickerTask task = new CityPickerTask(activity);
        task.setCallback(new CityPickerTask.CityLoadCallback() {
            @Override
            public void onCityEmpty() {
                // On empty data only a toast shows, and SubmitCallback is not called.
                ToastUtils.show(activity, "数据初始化失败");
            }

            @Override
            public void onAddressSelected(Province province, City city, County county) {
                // A null county is reported as an empty string.
                callback.onAddressPicked(province.getName(), city.getName(), county == null ? "" : county.getName());
            }
        });
        // The params are the names to preselect, as Strings; none preselects nothing.
        task.execute(new String[0]);
    }
}
