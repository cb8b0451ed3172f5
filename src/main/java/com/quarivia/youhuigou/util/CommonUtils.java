/*
 * Static helpers for login and account flags read from saved preferences, network state, click
 * debouncing, and format checks on phone numbers, emails, ID numbers and digit strings. It also
 * builds cache paths, measures and formats file sizes, reads the app version and reads asset text.
 * The flag checks compare stored strings against fixed values. Only lastClickTime is kept between
 * calls, and every caller of isDebounceElapsed shares it.
 */
package com.quarivia.youhuigou.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.quarivia.youhuigou.bean.AppData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具类
 */
public class CommonUtils {

	// 在这个时间之间点击无效
	private static final int MIN_CLICK_INTERVAL = 600;

	private static long lastClickTime;

	/**
	 * 判断用户是否登录
	 */
	public static boolean isLoggedIn(Context ctx) {
		String user_account = SharedPreferencesUtil.getString2(ctx, "user_account");
		String password = SharedPreferencesUtil.getString2(ctx, "user_pwd");

		return user_account.length() > 0 && password.length() > 0;
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 判断用户是否激活
	 */
	public static boolean isUserActive(Context ctx) {
		String user_status = SharedPreferencesUtil.getString2(ctx, "user_status");
		return user_status.equals("1");
	}

	/**
	 * 判断是否开启收款功能
	 */
	public static boolean isReceiveEnabled(Context ctx) {
		String receive_status = SharedPreferencesUtil.getString2(ctx, "receive_status");
		return receive_status.equals("1");
	}

	/**
	 * 检查文件是否存在
	 */
	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * 函数防抖动
	 */
	public static boolean isDebounceElapsed() {
		long currentTime = System.currentTimeMillis();
		// lastClickTime is updated even when a click is rejected, so taps 500 ms apart keep
		// failing: clicks at t, t+500 and t+1000 give true, false, false.
		boolean clickEnabled = (currentTime - lastClickTime) >= MIN_CLICK_INTERVAL;
		lastClickTime = currentTime;
		return clickEnabled;
	}

	/**
	 * 验证电话号码
	 */
	public static boolean isValidPhone(String phone) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
			for (int i = 0; i < 11; i++) {
				char c = phone.charAt(i);
				if (!PhoneNumberUtils.isISODigit(c)) {
					return isValid;
				}
			}
			// After the length and digit checks, the pattern accepts these prefixes followed by
			// eight digits: 130 to 139 except 134; 134 when not followed by 9; 145 and 147; 150 to
			// 159 except 154; 173 and 175 to 178; and 180 to 189.
			String regex = "^((13[^4,\\D])|(134(?=[^9,\\D]))|(14[5,7])|(15[^4,\\D])|(17[3,5-8])|(18[0-9]))\\d{8}$";
			isValid = Pattern.compile(regex).matcher(phone).matches();
		}
		return isValid;
	}

	/**
	 * 验证邮件
	 */
	public static boolean isValidEmail(String email) {
		// The local part is runs of letters and digits, each optionally followed by '-', '|' or
		// '.', and it ends in a letter or digit. Domain labels may contain inner hyphenated parts,
		// and the last label is two or more letters.
		String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}

	/**
	 * 验证身份证号
	 */
	public static boolean isValidIdCard(String idCard) {
		boolean validity = false;
		if (idCard != null) {
			// Accepts 15 digits, 18 digits, or 17 digits followed by X, x, Y or y. Null returns
			// false.
			validity = idCard.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)");
		}
		return validity;
	}

	/**
	 * 是否只有数字
	 */
	public static boolean isDigitsOnly(String str) {
		// The star quantifier lets an empty string match, so an empty string returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/**
	 * 创建缩略图的缓存路径
	 */
	public static String createThumbCachePath(Context context) {
		String cachePath = null;
		File cacheDir = context.getCacheDir();
		if (cacheDir != null) {
			File dir = new File(cacheDir, "jimu_thumb");
			// mkdirs returns false when the directory already exists, so that case is checked
			// separately. The millisecond-stamped name repeats if the method is called twice
			// within one millisecond.
			if (dir.mkdirs() || (dir.exists() && dir.isDirectory())) {
				cachePath = dir.getAbsolutePath() + "/" + System.currentTimeMillis();
			}
		}
		return cachePath;
	}

	/**
	 * 获取文件大小
	 */
	public static long getFileSize(File file) throws Exception {
		long size = 0;
		// available() on a fresh stream gives the number of readable bytes. A missing file is
		// created and reported as 0.
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			size = fis.available();
		} else {
			file.createNewFile();
		}
		return size;
	}

	/**
	 * 文件大小格式化
	 */
	public static String formatFileSize(long size) {
		String strSize = null;
		// The pattern keeps two decimals and drops a leading zero, with thresholds of 1024, 1024^2
		// and 1024^3: 1536 gives 1.50K and 0 gives .00B.
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			strSize = df.format((double) size) + "B";
		} else if (size < 1048576) {
			strSize = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			strSize = df.format((double) size / 1048576) + "M";
		} else {
			strSize = df.format((double) size / 1073741824) + "G";
		}
		return strSize;
	}

	/**
	 * 获取应用版本名称
	 */
	public static String getVersionName(Context ctx) {
		String versionName = null;
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionName = pi.versionName;
			// Also stores the version code in AppData as a side effect. Null is returned if the
			// package lookup fails.
			AppData.APP_VERSION_CODE = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 读取assets目录下的文本文件
	 */
	public static String readAssetText(Context context, String fileName) {
		StringBuilder text = new StringBuilder();
		String line;
		AssetManager asset = context.getAssets();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(asset.open(fileName)));
			while ((line = reader.readLine()) != null) {
				// readLine drops line breaks, so the lines are joined with no separator. On a read
				// error any partial text is discarded and an empty string is returned.
				text.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			text.delete(0, text.length());
		}
		return text.toString().trim();
	}

}
