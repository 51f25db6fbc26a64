// Shop server stand-in: the app's shop server (https://api.example/, its second host https://shop-server.example/,
// the payment notify URLs and the juhe express API) on this machine, over plain HTTP. Speaks the app's protocol:
// parameters in the query string or form body, or DESede-encrypted in `Keys`, and then an encrypted answer.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store;
    private final Map<String, Function<Api.Req, Object>> routes;
    private final Map<String, byte[]> pictures = new HashMap<>();

    private ShopServer(int port) throws IOException {
        store = Store.load();
        routes = new Api(store).routes;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** A running server on this port (0 = a free one), with a freshly seeded store. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public Store store() { return store; }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("shop server stand-in: " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI(); // a path that starts with "//" parses as an authority: take it raw
            String path = (uri.getScheme() != null ? uri.getRawPath() : uri.getRawSchemeSpecificPart().split("\\?")[0])
                    .replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("pic/")) {
                picture(ex, path.substring(4));
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            form(new String(Store.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String keys = p.remove("Keys");
            if (keys != null && !keys.isEmpty()) form(new String(cipher(Cipher.DECRYPT_MODE,
                    Base64.getMimeDecoder().decode(keys.replace(' ', '+'))), StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            Api.Req req = new Api.Req(p, host != null ? "http://" + host + "/" : url());
            Function<Api.Req, Object> h = routes.get(path.replaceFirst("(?i)^index\\.php/api/", "").toLowerCase());
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (store) {
                store.expire();
                answer = h.apply(req);
            }
            if (answer == null) {
                send(ex, 400, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] json = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            if (keys != null) json = Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, json));
            send(ex, 200, "application/json; charset=utf-8", json);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded pictures as stored; any other name gets a small solid-colour PNG. */
    private void picture(HttpExchange ex, String name) throws IOException {
        byte[] b = store.uploads.get(name);
        if (b != null) {
            send(ex, 200, "image/jpeg", b);
            return;
        }
        synchronized (pictures) {
            b = pictures.get(name);
            if (b == null) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
                for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                pictures.put(name, b = out.toByteArray());
            }
        }
        send(ex, 200, "image/png", b);
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** The app's secret: DESede/CBC, key and IV from conn/BaseAsyGet (PKCS5 and PKCS7 padding agree on 8-byte blocks). */
    static byte[] cipher(int mode, byte[] b) throws Exception {
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec("123456781234567812345678".getBytes(StandardCharsets.UTF_8), "DESede"),
                new IvParameterSpec("12345678".getBytes(StandardCharsets.UTF_8)));
        return c.doFinal(b);
    }


    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
