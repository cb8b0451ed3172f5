/*
 * Receives a picked region as province, city and area, and a picked birthday as year, month and
 * day.
 */
package com.quarivia.youhuigou.view;

/**
 * 个人信息选择结果：onAddressPicked 收到所选地区，onBirthdayPicked 收到所选生日
 */
public interface SubmitCallback {

    void onAddressPicked(String province, String city, String area);

    void onBirthdayPicked(String year, String month, String day);
}
