// Stand-in for a video proxy cache (not served by any registry): downloads videos with OkHttp
// into a size-limited cache folder and serves the cached file when it is complete.
package g.b.a;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class f_2 {

    private final File dir;
    private final long maxBytes;
    private final OkHttpClient client = new OkHttpClient();

    private f_2(File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
        dir.mkdirs();
    }

    // h = cache folder
    public File h() {
        return dir;
    }

    public boolean isCached(String url) {
        return fileFor(url).exists();
    }

    /**
     * An uncached url comes back unchanged in this stub, and a cached one as a plain file path,
     * while the real proxy cache answers an uncached url with a local proxy url that caches during
     * playback and a cached one with a file uri.
     */
    public String getProxyUrl(String url) {
        File file = fileFor(url);
        if (!file.exists()) {
            return url;
        }
        file.setLastModified(System.currentTimeMillis());
        return file.getAbsolutePath();
    }

    public void cache(String url) throws IOException {
        File target = fileFor(url);
        if (target.exists()) {
            return;
        }
        dir.mkdirs();
        File tmp = new File(dir, target.getName() + ".download");
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("Cannot rename " + tmp + " to " + target);
            }
        } finally {
            tmp.delete();
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            long size = files[i].length();
            if (files[i].delete()) {
                total -= size;
            }
        }
    }

    private File fileFor(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // b = Builder
    public static class b {

        private final File dir;
        private long maxBytes = 512L * 1024 * 1024;

        public b(Context context) {
            dir = new File(context.getCacheDir(), "video-cache");
        }

        // c = maxCacheSize
        public b c(long maxBytes) {
            this.maxBytes = maxBytes;
            return this;
        }

        // a = build
        public f_2 a() {
            return new f_2(dir, maxBytes);
        }
    }
}
