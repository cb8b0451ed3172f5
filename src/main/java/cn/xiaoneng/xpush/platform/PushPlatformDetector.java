/*
 * Chooses the push platform for this device: Flyme and any failure give ANDROID; otherwise it
 * scans build.prop keys for an EMUI or MIUI marker and returns that vendor's platform only when
 * its push is enabled and its id is stored in the xpush preferences. As a side effect it copies
 * the stored Huawei app id or Xiaomi package name into XPushConfig.
 */
package cn.xiaoneng.xpush.platform;

import android.content.Context;
import android.os.Environment;

import cn.xiaoneng.xpush.XPushConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.Properties;

//android系统推送平台检测类
public class PushPlatformDetector {
	
	public static PushPlatform detectPushPlatform(Context context) {
		try{
			if (FlymeDetector.isFlyme()) {
				return PushPlatform.ANDROID;
			}
			
			final Properties properties = new Properties();
			try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
				properties.load(in);
			}
			// Returns on the first key matching either marker, so the table's iteration order
			// decides the result when both appear.
			for (final Map.Entry e : properties.entrySet()) {
				if(e.getKey() == null){
					continue;
				}
				
				if (String.valueOf(e.getKey()).contains("emui")) {
					boolean useThirdPush = PushPrefs.getBoolean(context, "enableHuaweiPush", false);
					if(!useThirdPush){
						return PushPlatform.ANDROID;
					}
					else{
						XPushConfig.huaweiAppId = 
								PushPrefs.getString(context, "huaweiappId", null);
						// A blank or missing id falls back to ANDROID, after
						// XPushConfig.huaweiAppId has already been overwritten.
						if(XPushConfig.huaweiAppId == null || XPushConfig.huaweiAppId.trim().length() == 0){
							return PushPlatform.ANDROID;
						}
					}
					return PushPlatform.THIRD_HUAWEI;
				} else if (String.valueOf(e.getKey()).contains(".miui.")) {
					boolean useThirdPush = PushPrefs.getBoolean(context, "enableXiaomiPush", false);
					if(!useThirdPush){
						return PushPlatform.ANDROID;
					}
					else{
						XPushConfig.xiaomiAppPackageName = 
								PushPrefs.getString(context, "xiaomiappPackageName", null);
						if(XPushConfig.xiaomiAppPackageName == null || XPushConfig.xiaomiAppPackageName.trim().length() == 0){
							return PushPlatform.ANDROID;
						}
					}
					return PushPlatform.THIRD_XIAOMI;
				} 
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}
		return PushPlatform.ANDROID;
	}
}
