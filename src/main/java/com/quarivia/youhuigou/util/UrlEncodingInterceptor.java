package com.quarivia.youhuigou.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Passes every request to the next stage of the OkHttp chain unchanged. The private helper reads a
 * request body as UTF-8 text.
 */
public class UrlEncodingInterceptor implements Interceptor {

    public static String TAG = "RequestManagerInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    /**
     * Writes the body into a buffer and replaces each percent sign not followed by two hex digits.
     * For example, "a%zz%41" becomes "a%25zz%41". Returns an empty string if writing fails.
     */
    private String getRequestBodyString(okhttp3.RequestBody body) {
        String content = "";
        okio.Buffer buffer = new okio.Buffer();
        try {
            body.writeTo(buffer);
            content = buffer.readUtf8();
            // 将不构成转义序列的 % 替换为 %25
            content = content.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }
}
