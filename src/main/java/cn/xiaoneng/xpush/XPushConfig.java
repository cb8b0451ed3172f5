package cn.xiaoneng.xpush;

/**
 * 推送配置
 */
public class XPushConfig {
	/** Secure push on or off; off until set. */
	public static boolean enabled = false;
	/** Prefix of the per-user keys in PushPrefs. */
	public static String userKey;
	/**
	 * Left null until set; nothing here gives a default.
	 */
	public static String huaweiAppId;
	public static String xiaomiAppPackageName;
}
