// Stand-in routes of the hotel data the app reads: the city list (GET /xml/v2.0/hotel/geo_cn.xml) and
// the hotel relay of the app's own server (POST /api.php/Curl/sendGetData, form fields data = JSON
// {"Local","Version","Request":{...}}, method, mod), answering hotel.list, hotel.detail and the four
// hotel.order.* methods with one line of JSON {"Code":"0","Result":{...}} or {"Code":"<code>|<message>"}.
// Cities, hotels, rooms and rate plans come from hotel_cities.txt and hotel_hotels.json beside this
// class; orders start from hotel_orders.json, are stored per contact mobile and change on cancel.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class HotelApi implements StubServer.Api {

    static final String RELAY = "/api.php/Curl/sendGetData";
    static final String GEO = "/xml/v2.0/hotel/geo_cn.xml";
    static final String IMAGES = "/hotel/img/";
    static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    /** A stored order. */
    static class Order {
        String OrderId, Mobile, ContactName, HotelId, RoomTypeId, ArrivalDate, DepartureDate, CreationDate, Status;
        int RatePlanId, NumberOfRooms;
        double TotalPrice;
        List<String> Guests = new ArrayList<String>();
    }

    final List<String[]> cities = new ArrayList<String[]>();
    final JsonArray hotels;
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final AtomicLong nextOrderId = new AtomicLong(300000001L);

    public HotelApi() {
        for (String line : read("hotel_cities.txt").split("\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                cities.add(line.trim().split("\\|"));
            }
        }
        hotels = JsonParser.parseString(read("hotel_hotels.json")).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement e : JsonParser.parseString(read("hotel_orders.json")).getAsJsonArray()) {
            Order o = gson.fromJson(e, Order.class);
            JsonObject[] found = ratePlan(o.HotelId, o.RoomTypeId, String.valueOf(o.RatePlanId));
            o.TotalPrice = found == null ? 0 : price(found[2], o.ArrivalDate, o.DepartureDate) * o.NumberOfRooms;
            orders.put(o.OrderId, o);
        }
    }

    @Override
    public void register(StubServer s) {
        s.route(GEO, req -> StubServer.Reply.text("text/xml; charset=utf-8", geoXml()));
        s.route(RELAY, this::relay);
        // Any path under the image prefix gets a 32×24 one-colour PNG coloured from the path's
        // hash, so no request here ever fails the way a request for a missing file would on a
        // static file server.
        s.prefix(IMAGES, req -> StubServer.Reply.bytes("image/png", png(req.path.hashCode())));
    }

    String geoXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<HotelGeoList>\n");
        for (String[] c : cities) {
            xml.append("<HotelGeo ProvinceName=\"").append(c[2]).append("\" CityName=\"").append(c[1])
                    .append("\" CityCode=\"").append(c[0]).append("\"/>\n");
        }
        return xml.append("</HotelGeoList>\n").toString();
    }

    StubServer.Reply relay(StubServer.Request req) {
        String method = req.param("method");
        JsonObject request;
        try {
            request = JsonParser.parseString(req.param("data")).getAsJsonObject().getAsJsonObject("Request");
        } catch (Exception e) {
            request = null;
        }
        if (method == null || request == null) {
            return fail("H000", "请求参数错误");
        }
        boolean ours = "1".equals(req.param("mod"));
        switch (method) {
            case "hotel.list":
                return list(request);
            case "hotel.detail":
                return detail(request);
            case "hotel.order.create":
                return ours ? create(request) : fail("H000", "请求参数错误");
            case "hotel.order.list":
                return ours ? orderList(request) : fail("H000", "请求参数错误");
            case "hotel.order.detail":
                return ours ? orderDetail(request) : fail("H000", "请求参数错误");
            case "hotel.order.cancel":
                return ours ? cancel(request) : fail("H000", "请求参数错误");
            default:
                return fail("H000", "未知的方法 " + method);
        }
    }

    // ---- hotel.list: hotels of the city whose name or address holds the keyword, one page ----

    StubServer.Reply list(JsonObject r) {
        int nights = nights(str(r, "ArrivalDate"), str(r, "DepartureDate"));
        if (nights <= 0) {
            return fail("H101", "离店日期须晚于入住日期");
        }
        String cityId = str(r, "CityId");
        String key = str(r, "QueryText").trim();
        List<JsonObject> matched = new ArrayList<JsonObject>();
        for (JsonElement e : hotels) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("CityId").getAsString().equals(cityId)
                    && (key.isEmpty() || h.get("HotelName").getAsString().contains(key)
                    || h.get("Address").getAsString().contains(key))) {
                matched.add(h);
            }
        }
        int pageIndex = Math.max(1, num(r, "PageIndex", 1));
        int pageSize = Math.max(1, num(r, "PageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < matched.size() && i < pageIndex * pageSize; i++) {
            JsonObject h = matched.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("HotelId", h.get("HotelId").getAsString());
            row.addProperty("LowRate", lowRate(h));
            row.addProperty("CurrencyCode", "RMB");
            JsonObject detail = new JsonObject();
            detail.addProperty("HotelName", h.get("HotelName").getAsString());
            detail.addProperty("Address", h.get("Address").getAsString());
            detail.addProperty("ThumbNailUrl", h.get("ThumbNailUrl").getAsString());
            row.add("Detail", detail);
            page.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Count", matched.size());
        result.add("Hotels", page);
        return ok(result);
    }

    // ---- hotel.detail: the hotels named in HotelIds with rooms and rate plans priced for the stay ----

    StubServer.Reply detail(JsonObject r) {
        String arrival = str(r, "ArrivalDate");
        String departure = str(r, "DepartureDate");
        if (nights(arrival, departure) <= 0) {
            return fail("H101", "离店日期须晚于入住日期");
        }
        JsonArray found = new JsonArray();
        for (String id : str(r, "HotelIds").split(",")) {
            JsonObject h = hotel(id.trim());
            if (h == null) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("HotelId", h.get("HotelId").getAsString());
            out.addProperty("LowRate", lowRate(h));
            out.add("GuaranteeRules", h.get("GuaranteeRules"));
            out.add("Images", h.get("Images"));
            JsonObject detail = new JsonObject();
            for (String k : new String[]{"HotelName", "Address", "Phone", "ThumbNailUrl"}) {
                detail.add(k, h.get(k));
            }
            out.add("Detail", detail);
            JsonArray rooms = new JsonArray();
            for (JsonElement re : h.getAsJsonArray("Rooms")) {
                JsonObject room = re.getAsJsonObject().deepCopy();
                JsonArray plans = new JsonArray();
                for (JsonElement pe : room.remove("RatePlans").getAsJsonArray()) {
                    JsonObject p = pe.getAsJsonObject();
                    JsonObject plan = new JsonObject();
                    plan.addProperty("RatePlanId", p.get("RatePlanId").getAsInt());
                    plan.addProperty("RatePlanName", p.get("RatePlanName").getAsString());
                    plan.addProperty("RoomTypeId", room.get("RoomId").getAsString());
                    plan.addProperty("CustomerType", p.get("CustomerType").getAsString());
                    plan.addProperty("TotalRate", price(p, arrival, departure));
                    plan.addProperty("SuffixName", p.get("SuffixName").getAsString());
                    plan.addProperty("CurrencyCode", "RMB");
                    plan.addProperty("CurrentAlloment", p.get("CurrentAlloment").getAsInt());
                    plan.addProperty("GuaranteeRuleIds", p.get("GuaranteeRuleIds").getAsString());
                    plan.addProperty("PrepayRuleIds", p.get("PrepayRuleIds").getAsString());
                    plans.add(plan);
                }
                room.add("RatePlans", plans);
                rooms.add(room);
            }
            out.add("Rooms", rooms);
            found.add(out);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Count", found.size());
        result.add("Hotels", found);
        return ok(result);
    }

    // ---- hotel.order.create: checked against the rate plan, then stored under the contact mobile ----

    synchronized StubServer.Reply create(JsonObject r) {
        String arrival = str(r, "ArrivalDate");
        String departure = str(r, "DepartureDate");
        if (nights(arrival, departure) <= 0) {
            return fail("H101", "离店日期须晚于入住日期");
        }
        JsonObject[] found = ratePlan(str(r, "HotelId"), str(r, "RoomTypeId"), str(r, "RatePlanId"));
        if (found == null) {
            return fail("H201", "该房型已不可预订");
        }
        int rooms = num(r, "NumberOfRooms", 1);
        if (rooms < 1 || rooms > found[2].get("CurrentAlloment").getAsInt()) {
            return fail("H202", "房量不足，请减少房间数");
        }
        JsonObject contact = r.has("Contact") && r.get("Contact").isJsonObject() ? r.getAsJsonObject("Contact") : new JsonObject();
        String mobile = str(contact, "Mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            return fail("H203", "联系手机号码不正确");
        }
        List<String> guests = new ArrayList<String>();
        JsonArray orderRooms = r.has("OrderRooms") && r.get("OrderRooms").isJsonArray() ? r.getAsJsonArray("OrderRooms") : new JsonArray();
        for (JsonElement room : orderRooms) {
            JsonArray customers = room.getAsJsonObject().getAsJsonArray("Customers");
            String name = customers == null || customers.size() == 0 ? "" : str(customers.get(0).getAsJsonObject(), "Name").trim();
            if (!name.isEmpty()) {
                guests.add(name);
            }
        }
        if (guests.size() != rooms) {
            return fail("H204", "请为每间房填写入住人姓名");
        }
        double total = price(found[2], arrival, departure) * rooms;
        if (!r.has("TotalPrice") || Math.abs(r.get("TotalPrice").getAsDouble() - total) > 0.01) {
            return fail("H205", "房价已变化，请重新查询");
        }
        Order o = new Order();
        o.OrderId = String.valueOf(nextOrderId.getAndIncrement());
        o.Mobile = mobile;
        o.ContactName = str(contact, "Name");
        o.HotelId = str(r, "HotelId");
        o.RoomTypeId = str(r, "RoomTypeId");
        o.RatePlanId = found[2].get("RatePlanId").getAsInt();
        o.ArrivalDate = day(arrival);
        o.DepartureDate = day(departure);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+08:00'", Locale.US);
        f.setTimeZone(CHINA);
        o.CreationDate = f.format(new Date());
        o.NumberOfRooms = rooms;
        o.Guests = guests;
        o.TotalPrice = total;
        o.Status = "A";
        orders.put(o.OrderId, o);
        JsonObject result = new JsonObject();
        result.addProperty("OrderId", o.OrderId);
        return ok(result);
    }

    // ---- hotel.order.list / detail / cancel ----

    synchronized StubServer.Reply orderList(JsonObject r) {
        String mobile = str(r, "Mobile");
        List<Order> mine = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.Mobile.equals(mobile)) {
                mine.add(0, o);
            }
        }
        int pageIndex = Math.max(1, num(r, "PageIndex", 1));
        int pageSize = Math.max(1, num(r, "PageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < mine.size() && i < pageIndex * pageSize; i++) {
            Order o = mine.get(i);
            JsonObject row = summary(o);
            page.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Count", mine.size());
        result.add("Orders", page);
        return ok(result);
    }

    synchronized StubServer.Reply orderDetail(JsonObject r) {
        Order o = orders.get(str(r, "OrderId"));
        if (o == null) {
            return fail("H301", "订单不存在");
        }
        JsonObject result = summary(o);
        result.addProperty("HotelId", o.HotelId);
        result.addProperty("NumberOfRooms", o.NumberOfRooms);
        result.addProperty("CreationDate", o.CreationDate);
        JsonObject contact = new JsonObject();
        contact.addProperty("Name", o.ContactName);
        contact.addProperty("Mobile", o.Mobile);
        result.add("Contact", contact);
        JsonArray rooms = new JsonArray();
        for (String guest : o.Guests) {
            JsonObject customer = new JsonObject();
            customer.addProperty("Name", guest);
            JsonArray customers = new JsonArray();
            customers.add(customer);
            JsonObject room = new JsonObject();
            room.addProperty("RoomNo", "");
            room.add("Customers", customers);
            rooms.add(room);
        }
        result.add("OrderRooms", rooms);
        return ok(result);
    }

    synchronized StubServer.Reply cancel(JsonObject r) {
        Order o = orders.get(str(r, "OrderId"));
        if (o == null) {
            return fail("H301", "订单不存在");
        }
        if (!"N".equals(o.Status) && !"A".equals(o.Status) && !"V".equals(o.Status)) {
            return fail("H302", "该订单当前状态不能取消");
        }
        o.Status = "D";
        JsonObject result = new JsonObject();
        result.addProperty("Successs", true);
        return ok(result);
    }

    JsonObject summary(Order o) {
        JsonObject[] found = ratePlan(o.HotelId, o.RoomTypeId, String.valueOf(o.RatePlanId));
        JsonObject row = new JsonObject();
        row.addProperty("OrderId", o.OrderId);
        row.addProperty("HotelName", hotel(o.HotelId).get("HotelName").getAsString());
        row.addProperty("RoomTypeName", found == null ? "" : found[1].get("Name").getAsString());
        row.addProperty("RatePlanName", found == null ? "" : found[2].get("RatePlanName").getAsString());
        row.addProperty("ArrivalDate", o.ArrivalDate + "T00:00:00+08:00");
        row.addProperty("DepartureDate", o.DepartureDate + "T00:00:00+08:00");
        row.addProperty("TotalPrice", o.TotalPrice);
        row.addProperty("Status", o.Status);
        return row;
    }

    // ---- seed lookups and rules ----

    JsonObject hotel(String id) {
        for (JsonElement e : hotels) {
            if (e.getAsJsonObject().get("HotelId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {hotel, room, rate plan} or null. */
    JsonObject[] ratePlan(String hotelId, String roomId, String ratePlanId) {
        JsonObject h = hotel(hotelId);
        if (h == null) {
            return null;
        }
        for (JsonElement re : h.getAsJsonArray("Rooms")) {
            JsonObject room = re.getAsJsonObject();
            if (!room.get("RoomId").getAsString().equals(roomId)) {
                continue;
            }
            for (JsonElement pe : room.getAsJsonArray("RatePlans")) {
                if (pe.getAsJsonObject().get("RatePlanId").getAsString().equals(ratePlanId)) {
                    return new JsonObject[]{h, room, pe.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** Lowest nightly price of a hotel. */
    static double lowRate(JsonObject h) {
        double low = Double.MAX_VALUE;
        for (JsonElement re : h.getAsJsonArray("Rooms")) {
            for (JsonElement pe : re.getAsJsonObject().getAsJsonArray("RatePlans")) {
                low = Math.min(low, pe.getAsJsonObject().get("Price").getAsDouble());
            }
        }
        return low;
    }

    /** Price of one room of this plan for the whole stay. */
    static double price(JsonObject plan, String arrival, String departure) {
        return plan.get("Price").getAsDouble() * Math.max(1, nights(arrival, departure));
    }

    /** Nights between two dates given as yyyy-M-d (padding optional, a time part after 'T' ignored); 0 if unreadable. */
    static int nights(String arrival, String departure) {
        Calendar a = date(arrival);
        Calendar d = date(departure);
        if (a == null || d == null) {
            return 0;
        }
        return (int) ((d.getTimeInMillis() - a.getTimeInMillis()) / (24L * 3600 * 1000));
    }

    static Calendar date(String s) {
        if (s == null) {
            return null;
        }
        String[] p = s.split("T")[0].trim().split("-");
        if (p.length != 3) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.clear();
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            return c;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String day(String s) {
        Calendar c = date(s);
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key, int def) {
        try {
            return o.has(key) ? o.get(key).getAsInt() : def;
        } catch (Exception e) {
            return def;
        }
    }

    static StubServer.Reply ok(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", "0");
        reply.add("Result", result);
        return StubServer.Reply.json(reply.toString());
    }

    static StubServer.Reply fail(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", code + "|" + message);
        return StubServer.Reply.json(reply.toString());
    }

    static String read(String name) {
        try {
            InputStream in = HotelApi.class.getResourceAsStream(name);
            if (in == null) {
                return new String(Files.readAllBytes(new File("stubs/server/stubserver/" + name).toPath()), StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** A small one-colour PNG (colour from the seed) for the hotel pictures. */
    static byte[] png(int seed) {
        try {
            int w = 32, h = 24;
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0; y < h; y++) {
                int row = y * (1 + w * 3);
                for (int x = 0; x < w; x++) {
                    raw[row + 1 + x * 3] = (byte) (seed >> 16);
                    raw[row + 2 + x * 3] = (byte) (seed >> 8);
                    raw[row + 3 + x * 3] = (byte) seed;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
