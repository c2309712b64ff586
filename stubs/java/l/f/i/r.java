// Stand-in for RxHttp (not served by any registry): GET/POST-form requests over OkHttp as RxJava 2 Observables.
package l.f.i;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class r {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static String domain;

    private final String url;
    private final boolean post;
    private final List<String[]> params = new ArrayList<>();

    r(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public static void setDomain(String baseUrl) {
        domain = baseUrl;
    }

    // m = get
    public static r m(String url) {
        return new r(url, false);
    }

    // q = postForm
    public static t q(String url) {
        return new t(url);
    }

    // g = add (form field of a POST)
    public r g(String key, Object value) {
        params.add(new String[]{key, String.valueOf(value)});
        return this;
    }

    // c = asDownload: saves the body to destPath and emits destPath
    public Observable<String> c(String destPath) {
        return execute(response -> {
            File dest = new File(destPath);
            File part = new File(destPath + ".part");
            try {
                File parent = dest.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(dest)) {
                    throw new IOException("Cannot move download to " + destPath);
                }
            } finally {
                part.delete();
            }
            return destPath;
        });
    }

    interface BodyReader<V> {
        V read(Response response) throws Exception;
    }

    // Runs the call on subscribe (on the io scheduler); non-2xx responses become onError.
    <V> Observable<V> execute(BodyReader<V> reader) {
        return Observable.<V>create(emitter -> {
            Call call = CLIENT.newCall(buildRequest());
            emitter.setCancellable(call::cancel);
            V value;
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + response.request().url());
                }
                value = reader.read(response);
                if (value == null) {
                    throw new IOException("Empty response from " + response.request().url());
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(value);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    private Request buildRequest() {
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            return new Request.Builder().url(fullUrl()).post(form.build()).build();
        }
        return new Request.Builder().url(fullUrl()).get().build();
    }

    private String fullUrl() {
        if (url.startsWith("http") || domain == null) {
            return url;
        }
        boolean baseSlash = domain.endsWith("/");
        boolean pathSlash = url.startsWith("/");
        if (baseSlash && pathSlash) {
            return domain + url.substring(1);
        }
        return baseSlash || pathSlash ? domain + url : domain + "/" + url;
    }
}
