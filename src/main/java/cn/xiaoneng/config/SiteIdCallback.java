/*
 * Callback through which a site id and a site's push config map are delivered.
 */
package cn.xiaoneng.config;

import java.util.Map;

/**
 * siteId回调接口
 */
public abstract interface SiteIdCallback {
	public void onSiteId(String siteId);
	
	public void onSiteConfig(String siteid, Map<String, String> mapPushConfig);
}
