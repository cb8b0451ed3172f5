package cn.xiaoneng.xml;

import com.quarivia.youhuigou.util.Md5Util;

import java.nio.charset.StandardCharsets;

/**
 * MD5
 */
public class Md5Utils {
	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of s.
	 */
	public static String md5(String s) {
		// UTF-8 is fixed so the hash does not depend on the device's default charset.
		return Md5Util.md5Hex(s.getBytes(StandardCharsets.UTF_8));
	}
}
