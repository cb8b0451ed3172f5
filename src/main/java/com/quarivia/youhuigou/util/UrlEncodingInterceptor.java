package com.quarivia.youhuigou.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class UrlEncodingInterceptor implements Interceptor {

    public static String TAG = "RequestManagerInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    private String getRequestBodyString(okhttp3.RequestBody body) {
        String str = "";
        okio.Buffer buffer = new okio.Buffer();
        try {
            body.writeTo(buffer);
            str = buffer.readUtf8();
            // 将不构成转义序列的 % 替换为 %25
            str = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
