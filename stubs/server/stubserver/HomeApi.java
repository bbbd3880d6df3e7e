// Stand-in routes of the app's own server for the home screen and the help centre: banners
// (banner/infos, banner images) and articles (hot list, category pages, title search, article page),
// computed from the seed files home_banner.txt and home_articles.txt beside this class.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class HomeApi implements StubServer.Api {

    static final String API = "/api.php/";

    /** One help-centre article. */
    static class Article {
        String id, cid, title, content;
        boolean hot;
    }

    final List<Article> articles = new ArrayList<Article>();
    final List<String[]> banners = new ArrayList<String[]>();

    public HomeApi() {
        for (String[] f : seed("home_articles.txt")) {
            Article a = new Article();
            a.id = f[0];
            a.cid = f[1];
            a.hot = "1".equals(f[2]);
            a.title = f[3];
            a.content = f[4];
            articles.add(a);
        }
        banners.addAll(seed("home_banner.txt"));
    }

    @Override
    public void register(StubServer s) {
        s.route(API + "banner/infos", req -> StubServer.Reply.json(banner().toString()));
        s.route(API + "Document/getHotDocumednt", req -> {
            JsonArray data = new JsonArray();
            for (Article a : articles) {
                if (a.hot) {
                    data.add(row(a));
                }
            }
            return ok(data);
        });
        s.route(API + "Document/getDocumednt", req -> {
            List<Article> inCategory = new ArrayList<Article>();
            for (Article a : articles) {
                if (a.cid.equals(req.param("cid"))) {
                    inCategory.add(a);
                }
            }
            return ok(page(inCategory, req));
        });
        s.route(API + "Document/documedntSearch", req -> {
            String key = req.param("key") == null ? "" : req.param("key").trim();
            JsonArray data = new JsonArray();
            for (Article a : articles) {
                if (!key.isEmpty() && a.title.contains(key)) {
                    data.add(row(a));
                }
            }
            return ok(data);
        });
        s.prefix(API + "Document/info/did/", req -> {
            String id = req.path.substring((API + "Document/info/did/").length());
            for (Article a : articles) {
                if (a.id.equals(id)) {
                    return StubServer.Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>"
                            + a.title + "</title></head><body><h3>" + a.title + "</h3><p>" + a.content + "</p></body></html>");
                }
            }
            return StubServer.Reply.status(404, "no article " + id);
        });
        // Every path under this prefix gets a 320×160 PNG coloured from the path's hash, so even a
        // banner name that no seed line lists gets an image, where a static file server would
        // answer 404 for a file it does not have.
        s.prefix("/Uploads/banner/", req -> StubServer.Reply.bytes("image/png", png(req.path, 320, 160)));
    }

    private JsonObject banner() {
        JsonObject data = new JsonObject();
        data.addProperty("ib_id", "1");
        for (String[] b : banners) {
            data.addProperty("ib_image" + b[0], b[1]);
            data.addProperty("ib_type" + b[0], b[2]);
            data.addProperty("ib_goods_id" + b[0], b[3]);
        }
        JsonObject reply = status(0, "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject row(Article a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        return o;
    }

    private static JsonArray page(List<Article> list, StubServer.Request req) {
        int page = intParam(req, "page", 1);
        int size = intParam(req, "pagesize", 10);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < list.size() && i < page * size; i++) {
            data.add(row(list.get(i)));
        }
        return data;
    }

    // ---- small helpers shared with VipApi ----

    static int intParam(StubServer.Request req, String name, int dflt) {
        try {
            return Integer.parseInt(req.param(name).trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static JsonObject status(int code, String msg) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return reply;
    }

    static StubServer.Reply ok(com.google.gson.JsonElement data) {
        JsonObject reply = status(0, "");
        reply.add("data", data);
        return StubServer.Reply.json(reply.toString());
    }

    static StubServer.Reply fail(int code, String msg) {
        return StubServer.Reply.json(status(code, msg).toString());
    }

    /** Lines of a '|'-separated seed file beside this class ('#' lines are comments). */
    static List<String[]> seed(String name) {
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : text(name).split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
        return rows;
    }

    static String text(String name) {
        try {
            File file = new File("stubs/server/stubserver/" + name);
            if (file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = HomeApi.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    /** A solid-colour PNG whose colour follows the path, so each image looks different. */
    static byte[] png(String path, int w, int h) {
        int hash = path.hashCode();
        byte r = (byte) (0x40 + (hash & 0x7f)), g = (byte) (0x40 + ((hash >> 8) & 0x7f)), b = (byte) (0x40 + ((hash >> 16) & 0x7f));
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, p = 0; y < h; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = r;
                raw[p++] = g;
                raw[p++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
