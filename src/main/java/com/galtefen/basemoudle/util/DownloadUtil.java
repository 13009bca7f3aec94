/*
 * Downloads a URL into a file through one shared OkHttp client and reports progress, success or
 * failure to a listener. get() hands out a lazily created singleton, and download() enqueues the
 * call. onResponse then streams the body into dir/fileName in 8 KB chunks and reports the outcome
 * exactly once, either as success or as failure.
 */
package com.galtefen.basemoudle.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：保存到dir/fileName，回调在下载线程。
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized so that two threads racing on first use still create a single instance and a
     * single client.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, String dir, String fileName, OnDownloadListener listener) {
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    // A non-2xx reply becomes an IOException, so it reaches onDownloadFailed
                    // through the same catch as stream errors, e.g. "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and in that case no
                    // progress is reported at all.
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // The product is computed in long, so large files do not overflow;
                                // e.g. sum 4096 of total 16384 gives 409600 / 16384 = 25.
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after both streams and the body are closed, so the file is complete
                // when the listener receives it.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
