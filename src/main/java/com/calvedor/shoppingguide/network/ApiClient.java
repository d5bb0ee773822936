/*
 * Sends form-encoded HTTP requests on a shared cached thread pool and delivers the parsed reply on
 * the main looper. get and post both go through request, which builds the URL and runs fetch on a
 * worker. It then parses the JSON body into ApiResponse<T>, with T given as dataType, and posts
 * exactly one callback: onSuccess when status is 0, otherwise onFailure with the server's msg or
 * the exception text. GET carries the encoded params in the query string, POST in the body.
 */
package com.calvedor.shoppingguide.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvedor.shoppingguide.model.response.ApiResponse;
import com.dataoke.shoppingguide.app269254.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求. Requests go to the server named by R.string.api_base_url, off the main thread; the
 * reply (ApiResponse) is parsed with Gson and handed back on the main thread.
 */
public class ApiClient {

    /**
     * Receives the outcome on the main thread; request calls exactly one of the two methods per
     * call.
     */
    public interface Callback<T> {
        void onSuccess(ApiResponse<T> response);

        void onFailure(String message);
    }

    /**
     * A cached pool gives each request that finds no idle thread a new one, so concurrent calls
     * are not queued behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    public static <T> void get(Context context, String path, Map<String, String> params, Type dataType,
                               Callback<T> callback) {
        request(context, "GET", path, params, dataType, callback);
    }

    public static <T> void post(Context context, String path, Map<String, String> params, Type dataType,
                                Callback<T> callback) {
        request(context, "POST", path, params, dataType, callback);
    }

    private static <T> void request(Context context, final String method, String path,
                                    Map<String, String> params, final Type dataType, final Callback<T> callback) {
        // Encoding happens on the caller's thread; null params give an empty query, and {token=a
        // b} gives token=a+b.
        final String query = encode(params);
        // Only a GET with a non-empty query gets "?" plus the query appended. A POST keeps the
        // bare base plus path and sends the query as its body in fetch.
        final String url = context.getString(R.string.api_base_url) + path
                + ("GET".equals(method) && !query.isEmpty() ? "?" + query : "");
        // Bound to the main looper, so the callback runs on the UI thread whatever thread called
        // request.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse<T> response = null;
                String error = null;
                try {
                    // The reply type is built at run time as ApiResponse<dataType>, so Gson fills
                    // data with, say, List<NormGoodsBean> rather than raw maps.
                    response = GSON.fromJson(fetch(method, url, query),
                            TypeToken.getParameterized(ApiResponse.class, dataType).getType());
                    // A parsed reply with a non-zero status is a failure even though HTTP
                    // succeeded; its msg becomes the message.
                    if (response.getStatus() != 0) {
                        error = response.getMsg();
                    }
                } catch (Exception e) {
                    // Any exception becomes its toString text for onFailure: a network error, a
                    // non-200 code, bad JSON, or a null parse result whose getStatus throws.
                    error = e.toString();
                }
                // Copied into finals so the main-thread Runnable can capture them; a null message
                // selects onSuccess.
                final ApiResponse<T> result = response;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a connection for one request and returns the whole body as UTF-8 text, throwing
     * IOException for any non-200 code.
     */
    private static String fetch(String method, String url, String query) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows 5 s to connect and 10 s between reads; either timeout throws and reaches
        // onFailure through request's catch.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Connection", "close");
        // Only POST writes a body: the same encoded query as form data, sent before the response
        // code is read.
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(query.getBytes("UTF-8"));
            out.close();
        }
        try {
            // Anything but 200 is an error, other 2xx codes included; a 204 becomes "HTTP 204".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // disconnect runs in finally, so the connection is released even when the status check
            // throws.
            connection.disconnect();
        }
    }

    /**
     * Joins the params as key=value pairs with &, in the map's iteration order, each key and value
     * URL-encoded as UTF-8.
     */
    private static String encode(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is a charset every Java platform must support, so this checked exception is
            // wrapped unchecked instead of declared.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
