/*
 * Wraps a blocking form POST in an RxJava Observable. post builds the URL and reads the token when
 * called, and request, run on the io scheduler at subscription, sends the token and params as a
 * form body and returns the response text. Gson parses that text into a Result of the requested
 * data type, delivered on the main thread. Timeouts, non-200 status, encoding and parse errors all
 * surface through onError.
 */
package com.mier.common.net;

import com.app.micai.nightvision.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mier.common.app.App;
import com.mier.common.net.bean.Result;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.frame.lib.util.user.UserSession;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's server calls: a form POST to the base URL setting ({@code R.string.base_url}) plus the
 * path, with the user's token, answered with a {@link Result} whose data is of the given type. Runs
 * on the io scheduler and answers on the main thread; a failed call ends in onError.
 */
public final class Api {
    private static final Gson GSON = new Gson();

    private Api() {
    }

    public static <T> Observable<Result<T>> post(String path, Map<String, String> params, Type dataType) {
        // Builds the runtime type Result<dataType>, for example Result<List<Foo>> from a List<Foo>
        // type, so Gson fills data with that class rather than a generic map.
        Type resultType = TypeToken.getParameterized(Result.class, dataType).getType();
        String url = App.getContext().getString(R.string.base_url) + path;
        // The token is read when post is called, not when the Observable is subscribed, so a token
        // change in between is not picked up.
        String token = UserSession.getInstance().getToken();
        // fromCallable defers the network call until subscription, and each new subscription sends
        // a fresh request.
        return Observable.fromCallable(() -> GSON.<Result<T>>fromJson(request(url, params, token), resultType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String request(String url, Map<String, String> params, String token) throws Exception {
        // The token is always the first form field. URLEncoder.encode throws on a null token, and
        // that exception ends in onError.
        StringBuilder form = new StringBuilder("token=").append(URLEncoder.encode(token, "UTF-8"));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Each pair is appended as &key=value after encoding; for example, {"page":"2"}
                // gives token=…&page=2. String.valueOf turns a null value into the text "null".
                form.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Five-second limits apply to connecting and to each read; exceeding either throws
            // SocketTimeoutException into onError.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, including other 2xx codes, becomes an IOException and
            // reaches onError without the error body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the stream in 4096-byte chunks until read stops returning data, then
                // decodes the whole body as UTF-8.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs after a successful read and on every exception path, so the connection is
            // always released.
            connection.disconnect();
        }
    }
}
