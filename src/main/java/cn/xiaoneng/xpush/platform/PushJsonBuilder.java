/*
 * Builds the JSON object of app parameters for a push platform in two shapes: package name plus
 * secret, or app id plus key, each with an optional title and intent URI.
 */
package cn.xiaoneng.xpush.platform;

import org.json.JSONObject;

/**
 * xpush服务，推送json辅助处理类
 */
public class PushJsonBuilder {
	public static JSONObject buildAppParams(String appPackageName, String appSecret, String titleAppName, String intentUri){
		try{
			final JSONObject appParams = new JSONObject();
			// A null argument is left out rather than stored, so a call with all four null returns
			// an empty object.
			if(appPackageName != null){
				appParams.put("appPackageName", appPackageName);
			}
			if(appSecret != null){
				appParams.put("appSecret", appSecret);
			}
			if(titleAppName != null){
				appParams.put("titleAppName", titleAppName);
			}
			
			if(intentUri != null){
				appParams.put("intentUri", intentUri);
			}
			
			return appParams;
		}
		catch(Exception ee){
			ee.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Follows the same rules as buildAppParams, with appId and appKey in place of package name and
	 * secret.
	 */
	public static JSONObject buildAppIdParams(String appId, String appKey, String titleAppName, String intentUri){
		try{
			final JSONObject appParams = new JSONObject();
			if(appId != null){
				appParams.put("appId", appId);
			}
			if(appKey != null){
				appParams.put("appKey", appKey);
			}
			if(titleAppName != null){
				appParams.put("titleAppName", titleAppName);
			}
			
			if(intentUri != null){
				appParams.put("intentUri", intentUri);
			}
			
			return appParams;
		}
		catch(Exception ee){
			ee.printStackTrace();
		}
		return null;
	}
}
