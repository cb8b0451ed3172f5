package cn.xiaoneng.xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络输入流
 */
public class HttpStreams {
	/**
	 * 10000 ms, used for both connecting and reading.
	 */
	private static final int TIMEOUT_MS = 10000;

	/**
	 * The body of a GET to url, or null when the request fails or does not answer 200.
	 */
	public static InputStream openUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The connection stays open behind this stream; the caller must close it.
				return conn.getInputStream();
			}
			// Any non-200 answer is released here, and null is returned.
			conn.disconnect();
		} catch (Exception e) {
			ChatLog.log("HttpStreams # openUrl # " + url + ": " + e);
		}
		return null;
	}
}
