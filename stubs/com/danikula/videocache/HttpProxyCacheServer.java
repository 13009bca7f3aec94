// Stand-in for AndroidVideoCache (com.danikula.videocache): no registry serves it.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Caches played URLs as files: getProxyUrl gives the cached file once it is whole, else the URL
 * itself while the file is downloaded in the background (to NAME.part, renamed when complete).
 */
public class HttpProxyCacheServer {
    private static final OkHttpClient client = new OkHttpClient();
    private final File cacheDir;
    private final long maxCacheSize;
    private final FileNameGenerator nameGenerator;
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());

    private HttpProxyCacheServer(Builder builder) {
        cacheDir = builder.cacheDir;
        maxCacheSize = builder.maxCacheSize;
        nameGenerator = builder.nameGenerator;
    }

    /**
     * Unlike the library, which returns a local proxy address that streams and caches at the same
     * time, an uncached URL comes back unchanged here. The player streams it directly while one
     * background thread per URL fills the cache.
     */
    public String getProxyUrl(String url) {
        File file = new File(cacheDir, nameGenerator.generate(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (url.startsWith("http") && loading.add(url)) {
            Thread t = new Thread(() -> download(url, file), "video-cache");
            t.setDaemon(true);
            t.start();
        }
        return url;
    }

    private void download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful()) {
                cacheDir.mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                if (part.renameTo(file)) {
                    trim();
                }
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            loading.remove(url);
        }
    }

    /** Drops the least recently used files while the cache is over its size. */
    private void trim() {
        File[] files = cacheDir.listFiles(f -> f.isFile() && !f.getName().endsWith(".part"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length - 1 && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static class Builder {
        private File cacheDir;
        private long maxCacheSize;
        private FileNameGenerator nameGenerator;

        /**
         * The context is ignored here. The library defaults to its own cache folder, an MD5 name
         * generator and a 512 MB limit, but here all three stay unset until their setters are
         * called.
         */
        public Builder(Context context) {
        }

        public Builder cacheDirectory(File file) {
            cacheDir = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            nameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
