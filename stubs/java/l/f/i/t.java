// Stand-in for RxHttp's form-POST request (not served by any registry): parses the JSON reply with Gson.
package l.f.i;

import com.google.gson.Gson;

import io.reactivex.Observable;

public class t extends r {
    private static final Gson GSON = new Gson();

    t(String url) {
        super(url, true);
    }

    // b = asClass: executes the request and parses the JSON body into type
    public <T> Observable<T> b(Class<T> type) {
        return execute(response -> GSON.fromJson(response.body().string(), type));
    }
}
