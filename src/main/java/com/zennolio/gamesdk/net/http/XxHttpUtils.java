/*
 * Builds and runs form-encoded POST requests. A Builder collects the url, ordered parameters and
 * an optional progress context. execute shows the dialog on the main thread and runs request on a
 * shared thread pool. It then posts back to close the dialog and either passes the body to
 * Callback.onResponse or reports a network error. Only the executor and the handler are shared
 * between requests.
 */
package com.zennolio.gamesdk.net.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.XxUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 请求：表单 POST 在后台线程执行，结果在主线程交给 Callback
 */
public class XxHttpUtils {
    /**
     * The instance holds no state and only hands out new Builders.
     */
    private static XxHttpUtils instance;
    /**
     * A cached pool reuses idle threads and starts new ones as needed, so concurrent requests do
     * not wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static XxHttpUtils getInstance() {
        if (instance == null) {
            instance = new XxHttpUtils();
        }
        return instance;
    }

    /**
     * 地址由 url() 给出
     */
    public Builder post() {
        return new Builder();
    }

    public Builder postBASE_URL() {
        return new Builder().url(BaseService.getInstance().BASE_URL());
    }

    public Builder postDATAS_URL() {
        return new Builder().url(BaseService.getInstance().DATAS_URL());
    }

    public static class Builder {
        private String url;
        /**
         * Insertion order is kept in the encoded body; adding an existing key again replaces its
         * value but keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private Context progressContext;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addDo(String action) {
            return addParams("do", action);
        }

        public Builder addParams(String key, String value) {
            // A null value is sent as an empty parameter rather than dropped.
            params.put(key, value == null ? "" : value);
            return this;
        }

        public Builder isShowprogressDia(boolean show, Context context) {
            // Passing show as false clears any context set earlier, so no dialog is shown.
            this.progressContext = show ? context : null;
            return this;
        }

        public Builder build() {
            return this;
        }

        /**
         * 可在任意线程调用：进度框与请求都从主线程开始
         */
        public <T> void execute(final Callback<T> callback) {
            // Called off the main thread, execute reposts itself, so the dialog is created on the
            // main thread before the background work starts.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        execute(callback);
                    }
                });
                return;
            }
            final ProgressDialog dialog = showProgress();
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final String body = request();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is closed before the callback runs, and only while it is
                            // still showing.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // null means request caught an exception; any HTTP status still yields
                            // a body and goes to onResponse.
                            if (body == null) {
                                callback.onError(Callback.RET_NETWORK_ERROR, "网络错误，请检查网络");
                            } else {
                                callback.onResponse(body);
                            }
                        }
                    });
                }
            });
        }

        private ProgressDialog showProgress() {
            // Without a context no dialog is shown; a failure to show one is logged and the
            // request runs anyway.
            if (progressContext == null) {
                return null;
            }
            try {
                return ProgressDialog.show(progressContext, null,
                        progressContext.getString(XxUtils.addRInfo(progressContext, "string", "xinxin_progress_wait")));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * @return 应答内容，网络失败时为 null
         */
        private String request() {
            HttpURLConnection conn = null;
            try {
                Uri.Builder form = new Uri.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                // getEncodedQuery gives null when there are no parameters, which becomes an empty
                // body below.
                String query = form.build().getEncodedQuery();
                LogUtil.i("post " + url + " " + params.get("do"));
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Connecting times out after 10 seconds and reading after 15; either timeout
                // throws and ends as a network error.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write((query == null ? "" : query).getBytes("UTF-8"));
                out.close();
                // Statuses of 400 and above read the error stream, so a server error body still
                // reaches Callback. A missing stream leaves the body empty, which then fails JSON
                // parsing.
                InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] bytes = new byte[4096];
                int n;
                while (in != null && (n = in.read(bytes)) != -1) {
                    buffer.write(bytes, 0, n);
                }
                return buffer.toString("UTF-8");
            } catch (Exception e) {
                LogUtil.e("request failed: " + url + " " + e);
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
