/*
 * Keeps per-site config maps in a static in-memory cache keyed by site or seller id, and also
 * stores the two xpush server addresses in the xpush preferences. saveSiteConfig fills both;
 * loadSiteConfigWithRepeat reads the cache, rebuilds an entry from the stored addresses when the
 * cache lacks that id, then hands the entry to the callback. Both methods print and swallow any
 * exception.
 */
package cn.xiaoneng.config;

import android.content.Context;

import cn.xiaoneng.xml.ChatLog;
import cn.xiaoneng.xpush.XPushConfig;
import cn.xiaoneng.xpush.platform.PushPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 网站配置管理，如推送服务地址等配置
 */
public class SiteConfigManager {
	private static Map<String, Map<String, String>> siteConfigs = new HashMap<String, Map<String, String>>();
	
	public static void saveSiteConfig(Context context, Map<String, String> dicConfig){
		try{
			if(dicConfig.get("siteidOrSellerid") != null){
				siteConfigs.put(dicConfig.get("siteidOrSellerid"), dicConfig);
				
				if(dicConfig.get("xpushim") != null && dicConfig.get("xpushthirdpush") != null){
					ChatLog.log("xpush服务地址，xpushthirdpush="+dicConfig.get("xpushthirdpush")+",xpushim="+dicConfig.get("xpushim"));
					// Joins the trimmed addresses, e.g. " a.com" and "b.com " become
					// "a.com@@b.com"; the load path splits on the same "@@".
					String mPushUrls = dicConfig.get("xpushim").trim()+"@@"+dicConfig.get("xpushthirdpush").trim();
					PushPrefs.saveString(context, 
							dicConfig.get("siteidOrSellerid"), mPushUrls);
				}
			}
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}
	
	public static void loadSiteConfig(Context context, final String siteidOrsellerid, SiteIdCallback callback){
		loadSiteConfigWithRepeat(context, siteidOrsellerid, callback, 3);
	}
	
	public static void loadSiteConfigWithRepeat(Context context, final String siteidOrsellerid, SiteIdCallback callback, int nRepeatTimes){
		try{
    		// 不启用安全推送
			if(!XPushConfig.enabled){
				// The callback is not called at all while XPush is disabled.
				return;
			}
	        
	        ChatLog.log("siteidOrsellerid1="+siteidOrsellerid);
			if(siteConfigs.get(siteidOrsellerid) == null || siteConfigs.get(siteidOrsellerid).size() < 0){
				String value = PushPrefs.getString(context, 
						siteidOrsellerid, null);
				
				if(value != null){
					// A stored value without "@@" makes values[1] throw, and the catch then skips
					// the callback.
					String[] values = value.split("@@");
					Map<String, String> configs = new HashMap<String, String>();
					configs.put("xpushim", values[0]);
					configs.put("xpushthirdpush", values[1]);
					siteConfigs.put(siteidOrsellerid, configs);
				}
			}
			
			if(callback != null)
			{
				// Passes a null map when neither the cache nor the store has the id.
				callback.onSiteConfig(siteidOrsellerid, siteConfigs.get(siteidOrsellerid));
			}
		}
		catch(Exception ee){
			ee.printStackTrace();
		}
	}
}
