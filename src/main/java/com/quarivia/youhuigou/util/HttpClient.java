/*
 * Sends requests to ApiConstants.BASE_URL plus an endpoint name through one shared OkHttp client,
 * as a query-string GET, a form POST or a multipart upload. Every request goes through execute,
 * which runs the blocking call inside an AsyncExecutor task. There the body is parsed into the
 * callback's type, and the task returns a Runnable that calls exactly one of onSuccess or
 * onFailure. Each request also updates AppData.NET_AVAILABLE.
 */
package com.quarivia.youhuigou.util;

import android.content.Context;

import com.quarivia.youhuigou.bean.AppData;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：地址为 ApiConstants.BASE_URL + 接口名；type 0 为 GET，其余为表单 POST，上传为 multipart。
 * 响应按回调的泛型参数用 fastjson 解析，回调总在主线程执行。
 */
public class HttpClient {

    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new UrlEncodingInterceptor()).build();
    private final AsyncExecutor executor = new AsyncExecutor();
    private Context context;

    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient();
        }
        // Each call stores the application context, which is used only to recheck connectivity
        // after an I/O failure.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public static HttpClient with(Context context) {
        return getInstance(context);
    }

    public <T> void request(String name, int type, Map<String, String> params, HttpCallback<T> callback) {
        // No separator is added, so BASE_URL + name must already form a valid URL, or
        // HttpUrl.parse returns null below.
        String url = ApiConstants.BASE_URL + name;
        Request.Builder builder = new Request.Builder();
        if (type == 0) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings, and the builder percent-encodes keys and
                // values.
                urlBuilder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), valueOf(entry.getValue()));
            }
            builder.url(url).post(form.build());
        }
        execute(builder.build(), callback);
    }

    public <T> void post(String name, int type, Map<String, String> params, HttpCallback<T> callback) {
        // type still decides the method, so post with type 0 sends a GET.
        request(name, type, params, callback);
    }

    /** 文本参数与文件（都以 fileKey 为字段名）一起以 multipart 提交；type 不影响请求形式。 */
    public <T> void upload(String name, int type, Map<String, String> params, String fileKey, List<File> files, HttpCallback<T> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), valueOf(entry.getValue()));
        }
        for (File file : files) {
            // The MIME type is guessed from the extension, e.g. photo.jpg gives image/jpeg;
            // unknown names fall back to application/octet-stream.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            body.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
        }
        execute(new Request.Builder().url(ApiConstants.BASE_URL + name).post(body.build()).build(), callback);
    }

    public <T> void uploadFiles(String name, int type, Map<String, String> params, String fileKey, List<File> files, HttpCallback<T> callback) {
        upload(name, type, params, fileKey, files, callback);
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private <T> void execute(final Request request, final HttpCallback<T> callback) {
        executor.submit(new AsyncExecutor.BackgroundTask<Runnable>() {
            @Override
            protected Runnable compute() {
                String error;
                // try-with-resources closes the response, releasing the connection even when
                // parsing throws.
                try (Response response = client.newCall(request).execute()) {
                    // Any response, even one with an error status, shows the network is reachable.
                    AppData.NET_AVAILABLE = true;
                    if (!response.isSuccessful()) {
                        error = "服务器异常(" + response.code() + ")";
                    } else {
                        // The target type is resolved from the callback's runtime class rather
                        // than passed in.
                        final T result = JsonParser.parse(TypeResolver.resolveTypeArgument(callback.getClass()),
                                response.body().string());
                        // A null parse result is reported as a parse failure rather than delivered
                        // as a success.
                        if (result != null) {
                            return new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(result);
                                }
                            };
                        }
                        error = "数据解析失败";
                    }
                } catch (IOException e) {
                    // Connectivity is rechecked, so a timeout on a working network leaves
                    // NET_AVAILABLE true.
                    AppData.NET_AVAILABLE = CommonUtils.isNetworkConnected(context);
                    error = e.getMessage() != null ? e.getMessage() : "网络连接失败";
                } catch (RuntimeException e) {
                    error = "数据解析失败";
                }
                final String message = error;
                return new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(message);
                    }
                };
            }

            @Override
            protected void onResult(Runnable result) {
                // Only the prepared Runnable reaches onResult, so the callback is invoked there
                // exactly once.
                result.run();
            }
        });
    }

    /** 请求回调：HttpClient 调用 onSuccess / onFailure，默认分别转给 onResponse / onError。 */
    public static abstract class HttpCallback<T> {

        public void onSuccess(T result) {
            // A subclass that overrides onSuccess without calling super never reaches onResponse.
            onResponse(result);
        }

        public void onResponse(T result) {
        }

        public void onFailure(String error) {
            onError(error);
        }

        public void onError(String error) {
        }
    }
}
