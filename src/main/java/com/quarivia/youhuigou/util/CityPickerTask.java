/*
 * Loads province, city and district data from the city.json asset on a background thread. It then
 * shows an AddressPicker on the main thread, preselected with the names passed to execute. Options
 * and the callback must be set before execute, because they are read only after loading finishes.
 * An empty list goes to onCityEmpty instead of showing a picker.
 */
package com.quarivia.youhuigou.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class CityPickerTask extends AsyncTask {

	public interface CityLoadCallback extends AddressPicker.OnAddressPickListener {
		void onCityEmpty();
	}

	private Activity activity;

	private ProgressDialog progressDialog;
	private CityLoadCallback callback;
	private String province = "";
	private String city = "";
	private String district = "";
	private boolean hideProvince = false;
	private boolean useTwoColumns = false;

	@Override
	protected Object doInBackground(Object[] params) {
		// Params are copied into a String array so that loadCities receives up to three names.
		return loadCities(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showPicker((ArrayList<Province>) result);
	}

	public CityPickerTask(Activity activity) {
		this.activity = activity;
	}

	public void setHideProvince(boolean hideProvince) {
		this.hideProvince = hideProvince;
	}

	public void setUseTwoColumns(boolean useTwoColumns) {
		this.useTwoColumns = useTwoColumns;
	}

	public void setCallback(CityLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * 解析省市区数据
	 */
	protected ArrayList<Province> loadCities(String... args) {
		// One to three arguments fill province, city and district in that order. Any other count
		// keeps the empty defaults.
		if (args != null) {
			switch (args.length) {
			case 1:
				province = args[0];
				break;
			case 2:
				province = args[0];
				city = args[1];
				break;
			case 3:
				province = args[0];
				city = args[1];
				district = args[2];
				break;
			}
		}
		ArrayList<Province> data = new ArrayList<>();
		try {
			InputStream inputStream = activity.getAssets().open("city.json");
			String jsonStr = ConvertUtils.toString(inputStream);
			data.addAll(JSON.parseArray(jsonStr, Province.class));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 显示选择器
	 */
	protected void showPicker(ArrayList<Province> data) {
		if (data.size() > 0) {
			AddressPicker picker = new AddressPicker(activity, data);
			picker.setHideProvince(hideProvince);
			picker.setHideCounty(useTwoColumns);
			if (useTwoColumns) {
				// The weights sum to one: two columns split into a third and two thirds, three
				// columns into a quarter and three eighths each.
				picker.setColumnWeight(1f / 3f, 2f / 3f);
			} else {
				picker.setColumnWeight(0.25f, 0.375f, 0.375f);
			}
			picker.setSelectedItem(province, city, district);
			picker.setOnAddressPickListener(callback);
			picker.show();
		} else {
			callback.onCityEmpty();
		}
	}


}
