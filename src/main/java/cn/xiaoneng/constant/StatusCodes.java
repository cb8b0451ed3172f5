/*
 * Named integer status codes, 100 and 200, shared as constants.
 */
package cn.xiaoneng.constant;

public class StatusCodes {
	/********************************
	 * 状态码
	 ********************************/
	public static final int CODE_100 = 100;
	public static final int CODE_200 = 200;
}
