// Stand-in for the common base of com.zcx.helper.http.AsyGet and AsyPost of the app's outside base framework
// (no registry serves it). One request: its URL comes from the class annotations, its parameters from the public
// fields of the request object, read when execute runs; it is sent on a background thread and answered on the
// main thread through the AsyCallBack.
package com.zcx.helper.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.SecretAESDESede;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Asy<T> {

    /** Encrypts the parameters (all but those skipSecret names) into the one @HttpSecret parameter. */
    protected SecretAESDESede SECRET_REQUEST;
    /** Decrypts the answer (Base64 of the encrypted JSON) before parser sees it. */
    protected SecretAESDESede SECRET_RESPONSE;
    /** The message the parser leaves for the callbacks. */
    protected String TOAST = "";

    private final AsyCallBack<T> callBack;
    private final boolean post;

    Asy(AsyCallBack<T> callBack, boolean post) {
        this.callBack = callBack;
        this.post = post;
    }

    /** Turns the answer into the result; null means failure. */
    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    /** True keeps that parameter out of the encrypted one and sends it in the clear. */
    protected boolean skipSecret(String key) {
        return false;
    }

    public void execute(Context context) {
        execute(context, true, 0);
    }

    public void execute(Context context, int type) {
        execute(context, true, type);
    }

    public void execute(Context context, boolean dialog) {
        execute(context, dialog, 0);
    }

    /** dialog: show the loading dialog of Http until the end; type is handed back to every callback. */
    public void execute(Context context, boolean dialog, final int type) {
        final Dialog shown = dialog ? Http.getInstance().open(context) : null;
        final Handler main = new Handler(Looper.getMainLooper());
        final String url;
        final String params;
        try {
            url = url();
            params = params();
        } catch (Exception e) {
            main.post(() -> answer(null, e, type, shown));
            return;
        }
        Thread thread = new Thread(() -> {
            String body = null;
            Exception error = null;
            try {
                body = send(url, params);
            } catch (Exception e) {
                error = e;
            }
            final String b = body;
            final Exception err = error;
            main.post(() -> answer(b, err, type, shown));
        }, "Http " + url);
        thread.setDaemon(true);
        thread.start();
    }

    private void answer(String body, Exception error, int type, Dialog dialog) {
        T result = null;
        try {
            if (error != null) {
                throw error;
            }
            result = parser(new JSONObject(SECRET_RESPONSE == null ? body : SECRET_RESPONSE.decrypt(body.trim())));
        } catch (Exception e) {
            Log.w("Http", getClass().getName() + " failed", e);
        }
        final T t = result;
        if (t == null || !safely(() -> callBack.onSuccess(toast(), type, t))) {
            safely(() -> callBack.onFail(toast(), type));
        }
        safely(() -> callBack.onEnd(toast(), type));
        Http.getInstance().close(dialog);
    }

    private String toast() {
        return TOAST == null ? "" : TOAST;
    }

    private interface Call {
        void run() throws Exception;
    }

    private boolean safely(Call call) {
        try {
            call.run();
            return true;
        } catch (Exception e) {
            Log.w("Http", getClass().getName() + " callback failed", e);
            return false;
        }
    }

    /** Nearest @HttpServer up the class chain plus @HttpInlet; an inlet starting with "http" is the whole URL. */
    private String url() throws IOException {
        HttpInlet inlet = find(HttpInlet.class);
        HttpServer server = find(HttpServer.class);
        String path = inlet == null ? "" : inlet.value();
        return server(path.startsWith("http") || server == null ? path : server.value() + path);
    }

    /** System property http.server, when set, replaces scheme, host and port of the URL. */
    static String server(String url) throws IOException {
        String server = System.getProperty("http.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL to = new URL(server);
        return to.getProtocol() + "://" + to.getAuthority() + new URL(url).getFile();
    }

    private <A extends Annotation> A find(Class<A> type) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            A a = c.getAnnotation(type);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** The public non-static fields that are not null, form-encoded; encrypted as said at SECRET_REQUEST. */
    private String params() throws Exception {
        Map<String, String> clear = new LinkedHashMap<>();
        Map<String, String> secret = new LinkedHashMap<>();
        HttpSecret name = find(HttpSecret.class);
        boolean encrypt = SECRET_REQUEST != null && name != null;
        for (Field f : getClass().getFields()) {
            Object value = f.get(this);
            if (!Modifier.isStatic(f.getModifiers()) && value != null) {
                (encrypt && !skipSecret(f.getName()) ? secret : clear).put(f.getName(), String.valueOf(value));
            }
        }
        if (encrypt) {
            clear.put(name.value(), SECRET_REQUEST.encrypt(form(secret)));
        }
        return form(clear);
    }

    static String form(Map<String, String> params) throws IOException {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return s.toString();
    }

    /** GET with a query string, POST with a form body; the answer as text. */
    private String send(String url, String params) throws IOException {
        if (!post && !params.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + params;
        }
        if (Http.getInstance().log) {
            Log.i("Http", (post ? "POST " : "GET ") + url + (post ? " " + params : ""));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        if (post) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        } finally {
            c.disconnect();
        }
        String text = body.toString("UTF-8");
        if (Http.getInstance().log) {
            Log.i("Http", text);
        }
        return text;
    }
}
