/*
 * Serializes xpush requests as JSON strings with a "method" name and a positional "params" array.
 * Three requests are built: room connect, keep-alive and clearing an unread count; each call
 * builds a fresh string and keeps no state.
 */
package cn.xiaoneng.xpush.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//xpush请求json构建类
public class RequestBuilder {
	
	/**
	 * Params go in the order appId, cid, roomId, lAutoId, token; e.g. ("a","c",5,7,"t") gives
	 * method roomConnect with params ["a","c",5,7,"t"].
	 */
	public static String buildRoomConnect(String appId, String cid, long roomId, long lAutoId, String token){
        JSONObject obj = null;
		try{
            obj = new JSONObject();
            obj.put("method", "roomConnect");
            JSONArray jArray = new JSONArray();
            jArray.put(appId);
            jArray.put(cid);
            jArray.put(roomId);
            jArray.put(lAutoId);
            jArray.put(token);
            obj.put("params", jArray);
        }
        catch(JSONException e){
            e.printStackTrace();
        }
		
        return obj.toString();
	}
	
	/**
	 * Sends only appId then cid as params.
	 */
	public static String buildKeepAlive(String appId, String cid){
        JSONObject obj = null;
        try{
            obj = new JSONObject();
            obj.put("method", "remoteKeepAlive");
            JSONArray jArray = new JSONArray();
            jArray.put(appId);
            jArray.put(cid);
            obj.put("params", jArray);
        }
        catch(JSONException e){
            e.printStackTrace();
        }
        return obj.toString();
	}
	
	//清除未读计数
	public static String buildClearUnreadCount(String appId, String cid, String siteid){
        JSONObject obj = null;
        try{
            obj = new JSONObject();
            obj.put("method", "clearSettingUnReadMsgCount");
            JSONArray jArray = new JSONArray();
            jArray.put(appId);
            jArray.put(cid);
            jArray.put(siteid);
            obj.put("params", jArray);
        }
        catch(JSONException e){
            e.printStackTrace();
        }
        return obj.toString();
	}
}
