package com.quarivia.youhuigou.c;

/**
 * 个人信息选择结果：onAdd 收到所选地区，onRemove 收到所选生日
 */
public interface SubmitCallback {

    void onAdd(String province, String city, String area);

    void onRemove(String year, String month, String day);
}
