// Stand-in for the app's backend (AppGlobals.baseUrl): an HTTP server on a free 127.0.0.1 port that
// answers every API path of the app from the in-memory Ledger, and serves the help, agreement and
// invite pages, generated PNG images and the update download. Tests and the launcher start it.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Ledger ledger;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ledger = new Ledger(baseUrl());
        http.createContext("/", this::handle);
        http.start();
        System.out.println("[backend] listening on " + baseUrl());
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** The last SMS code sent to this phone, or null. */
    public String smsCode(String phone) { return ledger.smsCode(phone); }

    /** Current (活期) balance of the phone's user as "0.00", or null for an unknown phone. */
    public String balance(String phone) { return ledger.balance(phone); }

    /** Money held in fixed-term investments not yet matured, as "0.00", or null. */
    public String fixedTotal(String phone) { return ledger.fixedTotal(phone); }

    /** Lets the server clock run on: daily current interest, matured fixed terms, arrived withdrawals, expired red packets. */
    public void passDays(int days) { ledger.passDays(days); }

    /** The version /param/apk offers (default 11 / "1.0.11"; the app is 10). */
    public void setLatestVersion(int versionCode, String versionName) { ledger.setLatestVersion(versionCode, versionName); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(200, 120, 0x4fc9fc ^ (path.hashCode() & 0x3f3f3f)));
            } else if (path.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
            } else if (path.equals("/abo/help") || path.equals("/abo/agreement") || path.equals("/act/invite")) {
                send(ex, 200, "text/html;charset=utf-8", ledger.page(path, p).getBytes(UTF_8));
            } else {
                Map<String, Object> reply = ledger.call(path, p);
                int status = reply == null ? 404 : 200;
                if (reply == null) reply = Ledger.reply("1", "接口不存在", Map.of());
                send(ex, status, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(Ledger.reply("1", "服务器繁忙，请稍后再试", Map.of())).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
            if (!k.isEmpty()) into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    /** A solid-colour RGB PNG, written by hand so no AWT is needed. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) { raw.write(rgb >> 16 & 0xff); raw.write(rgb >> 8 & 0xff); raw.write(rgb & 0xff); }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(UTF_8));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(UTF_8));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** The update download: a small zip naming the version it stands for. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("天天理财 update package " + path.substring(path.lastIndexOf('/') + 1) + "\n").getBytes(UTF_8));
        }
        return out.toByteArray();
    }
}
