// Stand-in routes of the app's own server for the VIP-lounge goods and goods orders: goods list,
// detail and comments (seed vip_goods.txt, vip_comments.txt beside this class), order creation,
// the pay channels (their answers only start the billing stand-ins), balance pay, the order lists
// by state, cancel/hide/use/refund/evaluate, and the images under /Uploads/.
// Orders and comments live in memory and change with these calls; users and balances come from Users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VipApi implements StubServer.Api {

    static final String API = HomeApi.API;
    static final String HOST = "travel-app.example";

    /** The instance the running server uses (tests may settle refunds through it). */
    public static volatile VipApi current;

    static class Goods {
        String id, name, price, vipPrice, tag, description;
    }

    static class Comment {
        String id, goodsId, orderId, uid, username, content;
        long createTime;
        String[] images = {"", "", ""};
    }

    public static class Order {
        public String orderId, orderNumber, goodsId, uid, buyerName, buyerPhone, useTimes, buyPrice;
        public int buyNum;
        public long createTime;
        /** "1" unpaid, "3" paid */
        public String payStatus = "1";
        /** "1" none, "2" refund pending, "3" refunded, "4" refund refused */
        public String applyStatus = "1";
        /** "1" not used, "3" used */
        public String havStatus = "1";
        /** "2" not evaluated, "1" evaluated */
        public String isContents = "2";
        /** "2" running, "1" over */
        public String isOver = "2";
        public boolean cancelled, hidden;
        public String payWay = "";
    }

    final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
    final List<Comment> comments = new ArrayList<Comment>();
    public final List<Order> orders = new ArrayList<Order>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
    private int nextOrder = 1, nextComment = 1000;

    public VipApi() {
        for (String[] f : HomeApi.seed("vip_goods.txt")) {
            Goods g = new Goods();
            g.id = f[0];
            g.name = f[1];
            g.price = f[2];
            g.vipPrice = f[3];
            g.tag = f[4];
            g.description = f[5];
            goods.put(g.id, g);
        }
        for (String[] f : HomeApi.seed("vip_comments.txt")) {
            Comment c = new Comment();
            c.id = f[0];
            c.goodsId = f[1];
            c.uid = f[2];
            c.username = f[3];
            c.createTime = Long.parseLong(f[4]);
            c.content = enc(f[5]);
            c.orderId = "0";
            for (int i = 0; i < 3; i++) {
                c.images[i] = f[6 + i].isEmpty() ? "" : HOST + f[6 + i];
            }
            comments.add(c);
        }
    }

    @Override
    public void register(StubServer s) {
        current = this;
        s.route(API + "goodslists/lists", this::goodsList);
        s.route(API + "goodsinfo/info", this::goodsInfo);
        s.route(API + "Goodsinfo/info", this::goodsInfoForUser);
        s.route(API + "goodsevaluation/lists", this::commentList);
        s.route(API + "orderadd/add", this::addOrder);
        s.route(API + "pay/uniopay", req -> payChannel(req, "union"));
        s.route(API + "Pay/wxpay", req -> payChannel(req, "wechat"));
        s.route(API + "pay/notifyurl", this::alipayNotify);
        s.route(API + "orderadd/balance_pay", this::balancePay);
        s.route(API + "orderlists/all", req -> orderList(req, "all"));
        s.route(API + "orderlists/no_pay", req -> orderList(req, "no_pay"));
        s.route(API + "orderlists/no_get", req -> orderList(req, "no_get"));
        s.route(API + "orderlists/no_contents", req -> orderList(req, "no_contents"));
        s.route(API + "orderlists/is_over", req -> orderList(req, "is_over"));
        s.route(API + "orderstatus/order_cancel", req -> changeOrder(req, "cancel"));
        s.route(API + "orderstatus/hide", req -> changeOrder(req, "hide"));
        s.route(API + "orderlists/order_confirm", req -> changeOrder(req, "use"));
        s.route(API + "orderapply/applying", req -> changeOrder(req, "refund"));
        s.route(API + "Goodsevaluationadd/add_eval", this::addEvaluation);
        s.prefix("/Uploads/", this::file);
    }

    // ---- goods ----

    private StubServer.Reply goodsList(StubServer.Request req) {
        String select = req.param("select") == null ? "" : req.param("select").trim();
        List<Goods> found = new ArrayList<Goods>();
        for (Goods g : goods.values()) {
            if (select.isEmpty() || g.name.contains(select) || g.tag.contains(select)) {
                found.add(g);
            }
        }
        int page = HomeApi.intParam(req, "page", 1), size = HomeApi.intParam(req, "pagesize", 10);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < found.size() && i < page * size; i++) {
            Goods g = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("goods_id", g.id);
            o.addProperty("goods_name", g.name);
            o.addProperty("goods_price", g.price);
            o.addProperty("vip_price", g.vipPrice);
            o.addProperty("goods_image", image(g, "main"));
            data.add(o);
        }
        return HomeApi.ok(data);
    }

    private JsonObject detail(Goods g) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", g.id);
        o.addProperty("goods_sn", "SN" + g.id);
        o.addProperty("goods_name", g.name);
        o.addProperty("url", "/Uploads/goods/" + g.id + "/detail.html");
        o.addProperty("descriptions", g.description);
        o.addProperty("goods_price", g.price);
        o.addProperty("vip_price", g.vipPrice);
        o.addProperty("goods_image", image(g, "main"));
        for (int i = 1; i <= 5; i++) {
            o.addProperty("goods_image" + i, image(g, "img" + i));
            o.addProperty("goods_image_banner" + i, image(g, "banner" + i));
        }
        o.addProperty("is_recommended", "1");
        o.addProperty("status", "1");
        o.addProperty("expend1", "");
        o.addProperty("tag", g.tag);
        o.addProperty("create_time", "1700000000");
        return o;
    }

    private StubServer.Reply goodsInfo(StubServer.Request req) {
        Goods g = goods.get(req.param("goods_id"));
        return g == null ? HomeApi.fail(1, "商品不存在") : HomeApi.ok(detail(g));
    }

    /** Goodsinfo/info: the goods plus the asking user's VIP grade (uid). */
    private StubServer.Reply goodsInfoForUser(StubServer.Request req) {
        Goods g = goods.get(req.param("goods_id"));
        if (g == null) {
            return HomeApi.fail(1, "商品不存在");
        }
        JsonObject data = detail(g);
        Users.User u = Users.byUid(req.param("uid"));
        data.addProperty("is_vip", u == null ? "2" : u.is_vip);
        return HomeApi.ok(data);
    }

    private StubServer.Reply commentList(StubServer.Request req) {
        String goodsId = req.param("goods_id");
        List<Comment> found = new ArrayList<Comment>();
        synchronized (comments) {
            for (Comment c : comments) {
                if (c.goodsId.equals(goodsId)) {
                    found.add(c);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        int page = HomeApi.intParam(req, "page", 1), size = HomeApi.intParam(req, "pagesize", 10);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < found.size() && i < page * size; i++) {
            Comment c = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("evaluation_id", c.id);
            o.addProperty("order_id", c.orderId);
            o.addProperty("goods_id", c.goodsId);
            o.addProperty("create_time", String.valueOf(c.createTime));
            o.addProperty("content", c.content);
            for (int k = 0; k < 3; k++) {
                o.addProperty("sevaluation_image" + (k + 1), c.images[k]);
            }
            o.addProperty("is_default", "0");
            o.addProperty("status", "1");
            o.addProperty("expend1", "");
            o.addProperty("expend2", "");
            o.addProperty("uid", c.uid);
            o.addProperty("username", c.username);
            data.add(o);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("totalcount", String.valueOf(found.size()));
        paging.addProperty("page", String.valueOf(page));
        paging.addProperty("numberofpage", String.valueOf((found.size() + size - 1) / Math.max(1, size)));
        JsonObject reply = HomeApi.status(0, "");
        reply.add("data", data);
        reply.add("paging", paging);
        return StubServer.Reply.json(reply.toString());
    }

    // ---- orders ----

    private StubServer.Reply addOrder(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        Goods g = goods.get(req.param("goods_id"));
        if (g == null) {
            return HomeApi.fail(1, "商品不存在");
        }
        int num = HomeApi.intParam(req, "buy_num", 0);
        String name = req.param("buyer_name"), phone = req.param("buyer_phone");
        if (num < 1 || isBlank(name) || isBlank(phone) || isBlank(req.param("use_times"))) {
            return HomeApi.fail(1, "订单信息不完整");
        }
        // VIP grades 1 and 3 pay the VIP price; a diamond member (3) ordering for himself gets one
        // person free.
        boolean vip = "1".equals(u.is_vip) || "3".equals(u.is_vip);
        double unit = Double.parseDouble(vip ? g.vipPrice : g.price);
        int paid = num;
        if ("3".equals(u.is_vip) && name.equals(u.real_name) && phone.equals(u.phone)) {
            paid = num - 1;
        }
        Order o = new Order();
        synchronized (orders) {
            o.orderId = String.valueOf(nextOrder++);
            o.orderNumber = "G" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + o.orderId;
            o.goodsId = g.id;
            o.uid = u.uid;
            o.buyNum = num;
            o.buyerName = name;
            o.buyerPhone = phone;
            o.useTimes = req.param("use_times");
            o.buyPrice = String.format(Locale.US, "%.2f", unit * paid);
            o.createTime = System.currentTimeMillis() / 1000;
            orders.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_number", o.orderNumber);
        return HomeApi.ok(data);
    }

    /** UnionPay / WeChat: hands out the channel's pay ticket; the order stays unpaid. */
    private StubServer.Reply payChannel(StubServer.Request req, String channel) {
        Users.User u = Users.byUcode(req.param("ucode"));
        Order o = byNumber(req.param("order_no"));
        if (u == null || o == null || !o.uid.equals(u.uid) || !"1".equals(o.payStatus) || o.cancelled) {
            return HomeApi.fail(1, "订单不存在或已支付");
        }
        o.payWay = channel;
        JsonObject data = new JsonObject();
        if ("union".equals(channel)) {
            data.addProperty("orderId", "TN" + o.orderNumber);
        } else {
            data.addProperty("appid", "wx-stand-in");
            data.addProperty("partnerid", "stand-in");
            data.addProperty("prepayid", "WX" + o.orderNumber);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", Long.toHexString(o.createTime));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", "stand-in");
        }
        return HomeApi.ok(data);
    }

    /** Alipay's notice that an order was paid (sent by the pay stand-in only when a test makes it pay). */
    private StubServer.Reply alipayNotify(StubServer.Request req) {
        String no = req.param("out_trade_no") != null ? req.param("out_trade_no") : req.param("order_no");
        Order o = byNumber(no);
        if (o == null || o.cancelled) {
            return HomeApi.fail(1, "订单不存在");
        }
        if ("1".equals(o.payStatus)) {
            o.payStatus = "3";
            o.payWay = "alipay";
        }
        return HomeApi.ok(new JsonObject());
    }

    private StubServer.Reply balancePay(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        Order o = byNumber(req.param("order_number"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        if (o == null || !o.uid.equals(u.uid) || o.cancelled) {
            return HomeApi.fail(1, "订单不存在");
        }
        if (!"1".equals(o.payStatus)) {
            return HomeApi.fail(1, "订单已支付");
        }
        synchronized (u) {
            double price = Double.parseDouble(o.buyPrice);
            if (u.balance() + 1e-9 < price) {
                return HomeApi.fail(1, "余额不足");
            }
            u.setBalance(u.balance() - price);
        }
        o.payStatus = "3";
        o.payWay = "balance";
        return HomeApi.ok(new JsonObject());
    }

    private StubServer.Reply orderList(StubServer.Request req, String which) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        List<Order> found = new ArrayList<Order>();
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.uid.equals(u.uid) && !o.cancelled && !o.hidden && inList(o, which)) {
                    found.add(o);
                }
            }
        }
        int page = HomeApi.intParam(req, "page", 1), size = HomeApi.intParam(req, "pagesize", 10);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < found.size() && i < page * size; i++) {
            data.add(row(found.get(i)));
        }
        return HomeApi.ok(data);
    }

    private static boolean inList(Order o, String which) {
        boolean paid = "3".equals(o.payStatus);
        switch (which) {
            case "no_pay":
                return !paid && "1".equals(o.applyStatus) && "2".equals(o.isOver);
            case "no_get":
                return paid && "1".equals(o.havStatus) && "2".equals(o.isOver);
            case "no_contents":
                return paid && "3".equals(o.havStatus) && "2".equals(o.isContents) && "2".equals(o.isOver);
            case "is_over":
                return "1".equals(o.isOver);
            default:
                return true;
        }
    }

    private JsonObject row(Order o) {
        Goods g = goods.get(o.goodsId);
        JsonObject r = new JsonObject();
        r.addProperty("order_id", o.orderId);
        r.addProperty("order_number", o.orderNumber);
        r.addProperty("goods_id", o.goodsId);
        r.addProperty("goods_name", g.name);
        r.addProperty("goods_image", image(g, "main"));
        r.addProperty("buy_price", o.buyPrice);
        r.addProperty("buy_num", String.valueOf(o.buyNum));
        r.addProperty("buyer_name", o.buyerName);
        r.addProperty("buyer_phone", o.buyerPhone);
        r.addProperty("use_times", o.useTimes);
        r.addProperty("create_time", String.valueOf(o.createTime));
        r.addProperty("pay_status", o.payStatus);
        r.addProperty("apply_status", o.applyStatus);
        r.addProperty("hav_status", o.havStatus);
        r.addProperty("is_contents", o.isContents);
        r.addProperty("is_over", o.isOver);
        r.addProperty("uid", o.uid);
        return r;
    }

    private StubServer.Reply changeOrder(StubServer.Request req, String action) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        Order o = byId(req.param("order_id"));
        if (o == null || !o.uid.equals(u.uid) || o.cancelled || o.hidden) {
            return HomeApi.fail(1, "订单不存在");
        }
        boolean paid = "3".equals(o.payStatus);
        switch (action) {
            case "cancel":
                if (paid) {
                    return HomeApi.fail(1, "订单已支付，不能取消");
                }
                o.cancelled = true;
                break;
            case "hide":
                if (!"1".equals(o.isOver)) {
                    return HomeApi.fail(1, "订单未结束，不能删除");
                }
                o.hidden = true;
                break;
            case "use":
                if (!paid || !"1".equals(o.havStatus) || !"1".equals(o.applyStatus)) {
                    return HomeApi.fail(1, "订单不能使用");
                }
                o.havStatus = "3";
                break;
            default: // refund
                if (!paid || !"1".equals(o.havStatus) || !"1".equals(o.applyStatus)) {
                    return HomeApi.fail(1, "订单不能退款");
                }
                o.applyStatus = "2";
                break;
        }
        return HomeApi.ok(new JsonObject());
    }

    /**
     * Settles a pending refund (the back office's part): granted → money back to the balance,
     * refused → the order is over with apply_status 4.
     */
    public boolean settleRefund(String orderId, boolean granted) {
        Order o = byId(orderId);
        if (o == null || !"2".equals(o.applyStatus)) {
            return false;
        }
        if (granted) {
            Users.User u = Users.byUid(o.uid);
            synchronized (u) {
                u.setBalance(u.balance() + Double.parseDouble(o.buyPrice));
            }
        }
        o.applyStatus = granted ? "3" : "4";
        o.isOver = "1";
        return true;
    }

    private StubServer.Reply addEvaluation(StubServer.Request req) throws Exception {
        Map<String, String> params = new LinkedHashMap<String, String>(req.params);
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        Multipart.parse(req, params, files);
        Users.User u = Users.byUcode(params.get("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        Order o = byId(params.get("order_id"));
        if (o == null || !o.uid.equals(u.uid) || o.cancelled) {
            return HomeApi.fail(1, "订单不存在");
        }
        if (!"3".equals(o.havStatus) || !"2".equals(o.isContents)) {
            return HomeApi.fail(1, "该订单不能评价");
        }
        String content = params.get("content");
        if (isBlank(content)) {
            return HomeApi.fail(1, "评价内容不能为空");
        }
        Comment c = new Comment();
        synchronized (comments) {
            c.id = String.valueOf(nextComment++);
        }
        c.goodsId = o.goodsId;
        c.orderId = o.orderId;
        c.uid = u.uid;
        c.username = isBlank(u.real_name) ? u.phone : u.real_name;
        // The app sends the text URL-encoded already; it is kept (and served) that way.
        c.content = content;
        c.createTime = System.currentTimeMillis() / 1000;
        for (int k = 0; k < 3; k++) {
            byte[] image = files.get("sevaluation_image" + (k + 1));
            if (image != null && image.length > 0) {
                String path = "/Uploads/evaluation/" + c.id + "_" + (k + 1) + ".jpg";
                uploads.put(path, image);
                c.images[k] = HOST + path;
            }
        }
        comments.add(c);
        o.isContents = "1";
        o.isOver = "1";
        return HomeApi.ok(new JsonObject());
    }

    /** Images (uploaded or drawn per path) and the goods detail pages under /Uploads/. */
    private StubServer.Reply file(StubServer.Request req) {
        byte[] uploaded = uploads.get(req.path);
        if (uploaded != null) {
            return StubServer.Reply.bytes("image/jpeg", uploaded);
        }
        if (req.path.startsWith("/Uploads/goods/") && req.path.endsWith("/detail.html")) {
            String id = req.path.substring("/Uploads/goods/".length(), req.path.length() - "/detail.html".length());
            Goods g = goods.get(id);
            if (g == null) {
                return StubServer.Reply.status(404, "no goods " + id);
            }
            return StubServer.Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + g.name
                    + "</title></head><body><h3>" + g.name + "</h3><p>" + g.description + "</p><p>会员价 ￥" + g.vipPrice
                    + "</p></body></html>");
        }
        if (req.path.endsWith(".png") || req.path.endsWith(".jpg")) {
            return StubServer.Reply.bytes("image/png", HomeApi.png(req.path, 160, 120));
        }
        return StubServer.Reply.status(404, "not found " + req.path);
    }

    // ---- helpers ----

    private static String image(Goods g, String name) {
        return "/Uploads/goods/" + g.id + "/" + name + ".png";
    }

    public Order byNumber(String number) {
        synchronized (orders) {
            for (Order o : orders) {
                if (o.orderNumber.equals(number)) {
                    return o;
                }
            }
        }
        return null;
    }

    public Order byId(String id) {
        synchronized (orders) {
            for (Order o : orders) {
                if (o.orderId.equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the fields and files of a multipart/form-data body. */
    static class Multipart {
        static void parse(StubServer.Request req, Map<String, String> params, Map<String, byte[]> files) {
            String type = req.contentTypes.isEmpty() ? "" : req.contentTypes.get(0);
            int b = type.indexOf("boundary=");
            if (!type.startsWith("multipart/form-data") || b < 0) {
                return;
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] body = req.body;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, headerEnd < 0 ? start : headerEnd);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4, dataEnd = next - 2;
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.write(body, dataStart, Math.max(0, dataEnd - dataStart));
                String name = attr(headers, "name");
                if (name != null) {
                    if (attr(headers, "filename") != null) {
                        files.put(name, data.toByteArray());
                    } else {
                        params.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            if (i < 0) {
                i = headers.indexOf(";" + key + "=\"");
            }
            if (i < 0) {
                return null;
            }
            int s = i + key.length() + 3;
            return headers.substring(s, headers.indexOf('"', s));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
