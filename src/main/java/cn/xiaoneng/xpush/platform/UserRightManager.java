/*
 * Records, per XPushConfig.userKey, whether the user granted the push right and when, as entries
 * in the xpush preferences. setUserRight stores the flag and, on a grant, the current time;
 * hasUserRight later combines the flag with an expiry check against an optional stored limit. Each
 * method does nothing or returns a fixed value while XPushConfig.enabled is false.
 */
package cn.xiaoneng.xpush.platform;

import android.content.Context;

import cn.xiaoneng.xml.ChatLog;
import cn.xiaoneng.xpush.XPushConfig;

/**
 * 安全推送用户权限管理
 */
public class UserRightManager {
	
	/**
	 * limitTime is in milliseconds and is compared in isRightExpired with the time since the last
	 * grant.
	 */
	public static void setExpirationTimeLimit(Context context, long limitTime){
		if(!XPushConfig.enabled){
			return;
		}
		
		PushPrefs.saveString(
				context, XPushConfig.userKey+"_expirationTimeLimit", String.valueOf(limitTime));
	}
	
	/****************************用户权限时间记录****************************/
	//客户端保存用户权限，时间限制
	public static void recordExpirationTime(Context context){
		if(!XPushConfig.enabled){
			return;
		}
		
		PushPrefs.saveString(
				context, XPushConfig.userKey+"_expirationTime", String.valueOf(System.currentTimeMillis()));
	}
	
	public static String getExpirationTime(Context context){
		if(!XPushConfig.enabled){
			return "0";
		}
		
		return PushPrefs.getString(
				context, XPushConfig.userKey+"_expirationTime", "0");
	}
	
	/****************************用户权限开关****************************/
	//客户端保存用户权限状态
	public static void setUserRight(Context context, boolean giveRight){
		if(!XPushConfig.enabled){
			return;
		}
		
		final String rightKey = XPushConfig.userKey+"_rightStatus";
		
		ChatLog.logWithTag("XPush", "changeUserRight 1="+rightKey+",giveRight="+giveRight);
		
		PushPrefs.saveBoolean(
				context, rightKey, giveRight);
		
		if(giveRight){
			recordExpirationTime(context);
		}
	}
	
	private static boolean readUserRight(Context context){
		try{
			if(!XPushConfig.enabled){
				return false;
			}
			
			final String rightKey = XPushConfig.userKey+"_rightStatus";
			ChatLog.logWithTag("XPush", "checkUserRight 1="+rightKey);
			
			return PushPrefs.getBoolean(
					context, rightKey, false);
		}
		catch(Exception ee){
			ee.printStackTrace();
		}
		
		return false;
	}
	
	//判断用户权限授予是否过期
	private static boolean isRightExpired(Context context){
		try{
			if(!XPushConfig.enabled){
				return false;
			}
			
			final long lastTime = Long.valueOf(PushPrefs.getString(
					context, XPushConfig.userKey+"_expirationTime", "0"));
			
			final String timeLimitString = PushPrefs.getString(
					context, XPushConfig.userKey+"_expirationTimeLimit", null);
			
			// Default limit: 48*60*60*1000 = 172,800,000 ms, two days, which fits an int without
			// overflow.
			long timeLimit = 48*60*60*1000;
			if(timeLimitString != null){
				// A stored time or limit that is not a number throws here, and the catch then
				// returns true, so the grant counts as expired.
				timeLimit = Long.valueOf(timeLimitString);
			}
			
			//授权期限默认为两天，权限开启时间记录为0时不过期
			if((System.currentTimeMillis()-lastTime > timeLimit) && lastTime != 0){
				return true;
			}
			
			return false;
		}
		catch(Exception ee){
			ee.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Always false while XPush is disabled, and false once the grant has expired.
	 */
	public static boolean hasUserRight(Context context){
		boolean hasRight = false;
		try{
			if(XPushConfig.enabled && readUserRight(context) && !isRightExpired(context)){
				hasRight = true;
			}
		}catch(Exception ee){
			ee.printStackTrace();
			
			hasRight = true;
		}
		return hasRight;
	}
}
