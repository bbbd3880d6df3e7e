// Stand-in for the flight API's booking actions: frequent travellers (Passengers, AddOrUpdatePassengers,
// IsPassengersConsistent), delivery addresses (SyncDelivery), orders (BookTicket stores the order built from
// the request, CheckOrderPay reads its status). Seeds: order_travellers.txt, order_addresses.txt and
// order_pinyin.txt beside this class. The stored orders are public (orders(), order(id), setOrderStatus)
// for the order list / detail / pay actions.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FlightOrderApi implements StubServer.Api {

    /** Order status "waiting for payment"; 2 paid, 3 ticketed, 5 refunded, 6 cancelled (the app's status texts). */
    public static final int STATUS_WAIT_PAY = 1;

    static final String FIRST_TIME = "1900-01-01 00:00:00";

    // State shared by the copies of this class in every class loader (values are plain java types).
    /** user name -> travellers (field maps keyed like the app's Passenger JSON; DataType 1 = deleted). */
    private static final Map<String, List<Map<String, Object>>> TRAVELLERS =
            FlightEnvelope.shared("FlightOrderApi.travellers", new ConcurrentHashMap<String, List<Map<String, Object>>>());
    /** user name -> delivery addresses ({Name, Phone, Provice, City, District, Street, Zipcode}). */
    private static final Map<String, List<Map<String, Object>>> ADDRESSES =
            FlightEnvelope.shared("FlightOrderApi.addresses", new ConcurrentHashMap<String, List<Map<String, Object>>>());
    /** Orders in booking order (see bookTicket for the fields). */
    private static final List<Map<String, Object>> ORDERS =
            FlightEnvelope.shared("FlightOrderApi.orders", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    private static final AtomicLong CLOCK = FlightEnvelope.shared("FlightOrderApi.clock", new AtomicLong());
    private static final AtomicLong IDS = FlightEnvelope.shared("FlightOrderApi.ids", new AtomicLong(1000));

    private static Map<String, String> pinyin;

    @Override
    public void register(StubServer server) {
        FlightEnvelope.action("Passengers", (d, req) -> passengers(d));
        FlightEnvelope.action("AddOrUpdatePassengers", (d, req) -> addOrUpdatePassengers(d));
        FlightEnvelope.action("IsPassengersConsistent", (d, req) -> isConsistent(d));
        FlightEnvelope.action("SyncDelivery", (d, req) -> syncDelivery(d));
        FlightEnvelope.action("BookTicket", (d, req) -> bookTicket(d));
        FlightEnvelope.action("CheckOrderPay", (d, req) -> checkOrderPay(d));
    }

    // ---------------------------------------------------------------- public store

    /** All stored orders, oldest first (each a map shaped like the app's OrderInfoData JSON plus "UserName"). */
    public static List<Map<String, Object>> orders() {
        synchronized (ORDERS) {
            return new ArrayList<Map<String, Object>>(ORDERS);
        }
    }

    /** The stored order with this OrderId, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> order(String orderId) {
        synchronized (ORDERS) {
            for (Map<String, Object> o : ORDERS) {
                if (String.valueOf(((Map<String, Object>) o.get("OrderBase")).get("OrderId")).equals(orderId)) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Changes a stored order's OrderStatus (pay, cancel, ticketing…); false when there is no such order. */
    @SuppressWarnings("unchecked")
    public static boolean setOrderStatus(String orderId, int status) {
        Map<String, Object> o = order(orderId);
        if (o == null) {
            return false;
        }
        ((Map<String, Object>) o.get("OrderBase")).put("OrderStatus", status);
        return true;
    }

    /** A user's live frequent travellers (copies). */
    public static List<Map<String, Object>> travellers(String userName) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> list = travellerList(userName);
        synchronized (list) {
            for (Map<String, Object> t : list) {
                if (intOf(t.get("DataType")) != 1) {
                    out.add(new LinkedHashMap<String, Object>(t));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- travellers

    static Object passengers(JSONObject d) throws FlightEnvelope.Fail {
        String user = user(d);
        String since = d.getString("LastModiTime");
        boolean full = since == null || since.trim().isEmpty() || since.compareTo(FIRST_TIME) <= 0;
        int page = Math.max(1, d.getIntValue("CurrentPage"));
        int size = d.getIntValue("PageSize") > 0 ? d.getIntValue("PageSize") : 100;
        List<Map<String, Object>> changed = new ArrayList<Map<String, Object>>();
        String last = full ? FIRST_TIME : since;
        List<Map<String, Object>> list = travellerList(user);
        synchronized (list) {
            for (Map<String, Object> t : list) {
                String time = (String) t.get("ModifyTime");
                if (time.compareTo(last) > 0) {
                    last = time;
                }
                // A first load gets the live travellers; a later one every change since the given time,
                // deletions included.
                boolean deleted = intOf(t.get("DataType")) == 1;
                if (full ? !deleted : time.compareTo(since) > 0) {
                    changed.add(t);
                }
            }
        }
        Collections.sort(changed, (a, b) -> ((String) a.get("ModifyTime")).compareTo((String) b.get("ModifyTime")));
        int from = Math.min((page - 1) * size, changed.size());
        int to = Math.min(from + size, changed.size());
        JSONArray items = new JSONArray();
        for (Map<String, Object> t : changed.subList(from, to)) {
            items.add(new JSONObject(new LinkedHashMap<String, Object>(t)));
        }
        JSONObject out = new JSONObject(true);
        out.put("IsAvailable", to < changed.size() ? 1 : 0);
        out.put("TotalCount", changed.size());
        out.put("FrequentTravellerList", items);
        out.put("LastModifyTime", last);
        return out;
    }

    static Object addOrUpdatePassengers(JSONObject d) throws FlightEnvelope.Fail {
        String user = user(d);
        JSONArray in = d.getJSONArray("FrequentTravellerList");
        if (in == null) {
            throw new FlightEnvelope.Fail(2, "常旅客列表不能为空");
        }
        List<Map<String, Object>> list = travellerList(user);
        JSONArray echo = new JSONArray();
        String last = null;
        synchronized (list) {
            for (int i = 0; i < in.size(); i++) {
                JSONObject p = in.getJSONObject(i);
                String keyId = p.getString("KeyID");
                Map<String, Object> existing = keyId == null ? null : find(list, keyId);
                int type = p.getIntValue("DataType");
                Map<String, Object> saved;
                if (type == 1) {
                    if (existing == null || intOf(existing.get("DataType")) == 1) {
                        throw new FlightEnvelope.Fail(2, "常旅客不存在");
                    }
                    existing.put("DataType", 1);
                    existing.put("ModifyTime", now());
                    saved = existing;
                } else {
                    String name = p.getString("Name");
                    String idNo = p.getString("IdNo");
                    if (name == null || name.trim().isEmpty() || idNo == null || idNo.trim().isEmpty()) {
                        throw new FlightEnvelope.Fail(2, "姓名和证件号不能为空");
                    }
                    if (existing == null && type == 3) {
                        throw new FlightEnvelope.Fail(2, "常旅客不存在");
                    }
                    if (existing == null) {
                        // A new traveller equal to a live one (name, id type and number) updates that one.
                        existing = findSame(list, name.trim(), p.getIntValue("IdType"), idNo.trim());
                    }
                    if (existing == null) {
                        existing = new LinkedHashMap<String, Object>();
                        existing.put("KeyID", "T" + IDS.incrementAndGet());
                        list.add(existing);
                        type = 2;
                    } else {
                        type = 3;
                    }
                    fill(existing, name.trim(), p.getString("PType"), p.getIntValue("IdType"), idNo.trim(),
                            p.getString("PhoneNo"));
                    existing.put("DataType", type);
                    saved = existing;
                }
                last = (String) saved.get("ModifyTime");
                echo.add(new JSONObject(new LinkedHashMap<String, Object>(saved)));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("FrequentTravellerList", echo);
        out.put("TotalCount", echo.size());
        out.put("IsAvailable", 0);
        out.put("LastModifyTime", last == null ? d.getString("LastModifyTime") : last);
        return out;
    }

    static Object isConsistent(JSONObject d) throws Exception {
        String user = user(d);
        List<String> times = new ArrayList<String>();
        for (Map<String, Object> t : travellers(user)) {
            times.add((String) t.get("ModifyTime"));
        }
        Collections.sort(times);
        String joined = String.join(",", times);
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(joined.getBytes(StandardCharsets.UTF_8))));
        JSONObject out = new JSONObject(true);
        out.put("IsConsistent", md5.equalsIgnoreCase(String.valueOf(d.getString("ModifyTimeMD5"))) ? 1 : 0);
        out.put("TotalCount", times.size());
        return out;
    }

    // ---------------------------------------------------------------- addresses

    static Object syncDelivery(JSONObject d) throws FlightEnvelope.Fail {
        List<Map<String, Object>> list = addressList(user(d));
        JSONArray items = new JSONArray();
        synchronized (list) {
            for (Map<String, Object> a : list) {
                items.add(new JSONObject(new LinkedHashMap<String, Object>(a)));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("DeliveryList", items);
        return out;
    }

    // ---------------------------------------------------------------- orders

    static Object bookTicket(JSONObject d) throws Exception {
        String user = user(d);
        JSONObject pnr = d.getJSONObject("PnrInfos");
        JSONObject contact = d.getJSONObject("Contact");
        if (pnr == null || pnr.getJSONArray("Voyage") == null || pnr.getJSONArray("Voyage").isEmpty()) {
            throw new FlightEnvelope.Fail(2, "航程不能为空");
        }
        JSONArray passengers = pnr.getJSONArray("PassagerList");
        if (passengers == null || passengers.isEmpty()) {
            throw new FlightEnvelope.Fail(2, "乘机人不能为空");
        }
        if (contact == null || blank(contact.getString("Name")) || blank(contact.getString("Tel"))) {
            throw new FlightEnvelope.Fail(2, "联系人不能为空");
        }
        JSONObject voyage = pnr.getJSONArray("Voyage").getJSONObject(0);
        int n = passengers.size();
        int oil = pnr.getIntValue("AduOil");
        int tax = pnr.getIntValue("AduAirBuid");
        int face = pnr.getIntValue("AduTicketPrice");
        JSONObject delivery = d.getJSONObject("DeliveryInfo");
        double mailing = delivery == null ? 0 : delivery.getDoubleValue("MailingFee");

        // The fare is the seat's current settle price when the flight data knows the flight; otherwise the
        // fare the order was priced with (its total less mailing and insurance adjustments).
        int adjust = 0;
        double insurance = 0;
        for (int i = 0; i < n; i++) {
            JSONObject ins = passengers.getJSONObject(i).getJSONObject("Insurance");
            if (ins == null) {
                continue;
            }
            if ("0".equals(ins.getString("KeyID"))) {
                adjust = (int) (ins.getDoubleValue("RealPrice") - ins.getDoubleValue("BuyerPrice") + adjust);
            } else {
                insurance += ins.getDoubleValue("BuyerPrice");
            }
        }
        Map<String, Object> seat = seatFare(voyage.getString("FlightNo"), voyage.getString("TakeOffTime"),
                voyage.getString("SeatClass"));
        int settle;
        double returnMoney = 0;
        if (seat != null) {
            // The seats are taken when the order is made.
            if (seat.isEmpty() || !FlightQueryApi.takeSeats(voyage.getString("FlightNo"),
                    voyage.getString("TakeOffTime"), voyage.getString("SeatClass"), n)) {
                throw new FlightEnvelope.Fail(69, "舱位已售完");
            }
            settle = intOf(seat.get("SettlePrice"));
            if (seat.get("AduOilFee") != null) {
                oil = intOf(seat.get("AduOilFee"));
            }
            if (seat.get("AduTax") != null) {
                tax = intOf(seat.get("AduTax"));
            }
            returnMoney = seat.get("ReturnMoney") == null ? 0 : ((Number) seat.get("ReturnMoney")).doubleValue();
        } else {
            double base = d.getDoubleValue("TotalPrice") - (delivery == null ? 0 : mailing) - adjust;
            settle = (int) Math.round(base / n) - oil - tax;
        }
        int ticketPart = n * (settle + oil + tax) + adjust;

        String orderId = "FO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + IDS.incrementAndGet();
        Map<String, Object> base = new LinkedHashMap<String, Object>();
        base.put("OrderId", orderId);
        base.put("OrderStatus", STATUS_WAIT_PAY);
        // The app adds mailing and insurance (at its buyer price) to OrderMoney itself and reads OrderFeeMoney
        // as a handling fee that only the withholding pay types are spared; none is charged. OrderPayMoney is
        // what the user pays.
        base.put("OrderMoney", (double) ticketPart);
        base.put("OrderPayMoney", ticketPart + mailing + insurance);
        base.put("OrderFeeMoney", 0.0);
        base.put("OldMoney", (double) n * face);
        base.put("FreeMoney", (double) n * Math.max(0, face - settle));
        base.put("PrintMoney", (double) n * (face + oil + tax));
        base.put("OilFee", (double) n * oil);
        base.put("BuildTax", (double) n * tax);
        base.put("SellPrice", (double) settle);
        base.put("ReturnMoney", returnMoney * n);
        base.put("PnrCode", pnrCode(orderId));
        base.put("DepCity", voyage.getString("OrgCity"));
        base.put("ArrCity", voyage.getString("DstCity"));
        base.put("TakeOffTime", voyage.getString("TakeOffTime"));
        base.put("ArrTime", voyage.getString("ArrTime"));
        base.put("FlightNo", voyage.getString("FlightNo"));
        base.put("Carrier", voyage.getString("FlightNo") == null || voyage.getString("FlightNo").length() < 2 ? ""
                : voyage.getString("FlightNo").substring(0, 2));
        base.put("ReceiveAccountFlag", FlightQueryApi.tenpayWithholding((String) base.get("Carrier")) ? 1 : 0);
        base.put("ClassRemark", voyage.getString("SeatMsg"));
        base.put("Discount", String.valueOf(voyage.getIntValue("Discount")));
        base.put("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            names.add(passengers.getJSONObject(i).getString("Name"));
        }
        base.put("PassagerName", String.join(",", names));

        List<Object> voyages = new ArrayList<Object>();
        JSONArray inVoyages = pnr.getJSONArray("Voyage");
        for (int i = 0; i < inVoyages.size(); i++) {
            JSONObject v = inVoyages.getJSONObject(i);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("FlightNo", v.getString("FlightNo"));
            r.put("SeatClass", v.getString("SeatClass"));
            r.put("DepCity", v.getString("OrgCity"));
            r.put("ArrCity", v.getString("DstCity"));
            r.put("DPort", v.getString("OrgCity"));
            r.put("APort", v.getString("DstCity"));
            r.put("OrgJetQuay", v.getString("OrgJetquay"));
            r.put("DesJetQuay", v.getString("DstJetquay"));
            r.put("TakeOffTime", v.getString("TakeOffTime"));
            r.put("ArrTime", v.getString("ArrTime"));
            r.put("Discount", String.valueOf(v.getIntValue("Discount")));
            r.put("ClassRemark", v.getString("SeatMsg"));
            r.put("PlaneType", v.getString("PlaneType"));
            voyages.add(r);
        }

        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("UserName", user);
        order.put("OrderBase", base);
        order.put("Contact", plain(contact));
        order.put("DeliveryInfo", delivery == null ? null : plain(delivery));
        order.put("PassagerList", plain(passengers));
        order.put("Voyage", voyages);
        order.put("OrderMoney", base.get("OrderMoney"));
        order.put("OldMoney", base.get("OldMoney"));
        order.put("PrintMoney", base.get("PrintMoney"));
        order.put("FreeMoney", base.get("FreeMoney"));
        order.put("OrderFeeMoney", base.get("OrderFeeMoney"));
        order.put("OilFee", base.get("OilFee"));
        order.put("BuildTax", base.get("BuildTax"));
        order.put("SellPrice", base.get("SellPrice"));
        order.put("ReturnMoney", base.get("ReturnMoney"));
        order.put("ReceiveAccountFlag", base.get("ReceiveAccountFlag"));
        order.put("PolicyId", pnr.getString("PolicyId"));
        order.put("RatePoint", pnr.getDoubleValue("RatePoint"));
        order.put("TotalPrice", d.getIntValue("TotalPrice"));
        ORDERS.add(order);

        // A delivery address used for an order joins the user's address book.
        if (delivery != null && !blank(delivery.getString("Name"))) {
            rememberAddress(user, delivery);
        }

        JSONObject out = new JSONObject(true);
        out.put("OrderBase", new JSONObject(new LinkedHashMap<String, Object>(base)));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object checkOrderPay(JSONObject d) {
        Map<String, Object> o = order(d.getString("OrderNo"));
        int result;
        if (o == null) {
            result = 2;
        } else {
            int status = intOf(((Map<String, Object>) o.get("OrderBase")).get("OrderStatus"));
            // 1: the earlier order is paid (or being ticketed); 0: still waiting for payment; 2: gone.
            result = status == STATUS_WAIT_PAY ? 0 : (status >= 2 && status <= 5) ? 1 : 2;
        }
        JSONObject out = new JSONObject(true);
        out.put("Result", result);
        out.put("OrderNo", d.getString("OrderNo"));
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static String user(JSONObject d) {
        String user = d.getString("UserName");
        if (blank(user)) {
            user = FlightEnvelope.userName();
        }
        // Without a user (a guest's booking) the order is kept under the empty name.
        return user == null ? "" : user;
    }

    private static List<Map<String, Object>> travellerList(String user) {
        List<Map<String, Object>> list = TRAVELLERS.get(user);
        if (list == null) {
            synchronized (TRAVELLERS) {
                list = TRAVELLERS.get(user);
                if (list == null) {
                    list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                    for (String[] f : seed("order_travellers.txt")) {
                        Map<String, Object> t = new LinkedHashMap<String, Object>();
                        t.put("KeyID", "T" + IDS.incrementAndGet());
                        fill(t, f[0], f[1], Integer.parseInt(f[2]), f[3], f[4]);
                        t.put("DataType", 2);
                        list.add(t);
                    }
                    TRAVELLERS.put(user, list);
                }
            }
        }
        return list;
    }

    private static List<Map<String, Object>> addressList(String user) {
        List<Map<String, Object>> list = ADDRESSES.get(user);
        if (list == null) {
            synchronized (ADDRESSES) {
                list = ADDRESSES.get(user);
                if (list == null) {
                    list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                    for (String[] f : seed("order_addresses.txt")) {
                        list.add(address(f[0], f[1], f[2], f[3], f[4], f[5], f[6]));
                    }
                    ADDRESSES.put(user, list);
                }
            }
        }
        return list;
    }

    private static void rememberAddress(String user, JSONObject delivery) {
        List<Map<String, Object>> list = addressList(user);
        String street = delivery.getString("Address");
        synchronized (list) {
            for (Map<String, Object> a : list) {
                if (String.valueOf(a.get("Name")).equals(delivery.getString("Name"))
                        && String.valueOf(a.get("Phone")).equals(delivery.getString("Mobile"))
                        && (String.valueOf(a.get("City")) + a.get("Street")).equals(street)) {
                    return;
                }
            }
            list.add(address(delivery.getString("Name"), delivery.getString("Mobile"), "", street, "", "",
                    delivery.getString("PostCode") == null ? "" : delivery.getString("PostCode")));
        }
    }

    private static Map<String, Object> address(String name, String phone, String province, String city,
                                               String district, String street, String zip) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("Name", name);
        a.put("Phone", phone);
        a.put("Provice", province);
        a.put("City", city);
        a.put("District", district);
        a.put("Street", street);
        a.put("Zipcode", zip);
        return a;
    }

    private static void fill(Map<String, Object> t, String name, String pType, int idType, String idNo, String phone) {
        t.put("Name", name);
        t.put("PType", blank(pType) ? "0" : pType);
        t.put("IdType", idType);
        t.put("IdNo", idNo);
        t.put("PhoneNo", phone == null ? "" : phone);
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (char c : name.toCharArray()) {
            String py = c < 128 ? String.valueOf(c) : pinyin().get(String.valueOf(c));
            if (py != null && !py.trim().isEmpty()) {
                full.append(py.trim().toUpperCase());
                initials.append(Character.toUpperCase(py.trim().charAt(0)));
            }
        }
        t.put("Qpy", full.toString());
        t.put("Jpy", initials.toString());
        t.put("ModifyTime", now());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String keyId) {
        for (Map<String, Object> t : list) {
            if (keyId.equals(t.get("KeyID"))) {
                return t;
            }
        }
        return null;
    }

    private static Map<String, Object> findSame(List<Map<String, Object>> list, String name, int idType, String idNo) {
        for (Map<String, Object> t : list) {
            if (intOf(t.get("DataType")) != 1 && name.equals(t.get("Name")) && intOf(t.get("IdType")) == idType
                    && idNo.equalsIgnoreCase(String.valueOf(t.get("IdNo")))) {
                return t;
            }
        }
        return null;
    }

    /**
     * The seat's current fare from the flight search stand-in (FlightQueryApi), or null when it does not
     * know the flight. A known flight whose seat has none left answers an empty map.
     */
    private static Map<String, Object> seatFare(String flightNo, String takeOffTime, String seatCode) {
        JSONObject f = flightNo == null ? null : FlightQueryApi.find(flightNo, null, null);
        if (f == null || takeOffTime == null || takeOffTime.length() < 10 || seatCode == null) {
            return null;
        }
        LocalDate date;
        try {
            date = LocalDate.parse(takeOffTime.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
        for (boolean premium : new boolean[]{false, true}) {
            for (JSONObject seat : FlightQueryApi.seats(f, date, premium)) {
                if (seatCode.equalsIgnoreCase(seat.getString("SeatCode"))) {
                    return seat;
                }
            }
        }
        return new LinkedHashMap<String, Object>();
    }

    /** Modify times are unique and increasing ("yyyy-MM-dd HH:mm:ss"), so "changed since" never misses one. */
    static String now() {
        long second = System.currentTimeMillis() / 1000;
        long issued;
        while (true) {
            long last = CLOCK.get();
            issued = Math.max(second, last + 1);
            if (CLOCK.compareAndSet(last, issued)) {
                break;
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(issued * 1000));
    }

    /**
     * The six-letter booking code is worked out from the order id's hash here. A real booking gets
     * its record locator from an airline reservation system, so this code is not a reservation:
     * the same order id always gives the same code, and two different ids can share one.
     */
    private static String pnrCode(String orderId) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";
        long h = Math.abs((long) orderId.hashCode());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(letters.charAt((int) (h % letters.length())));
            h = h / letters.length() + 7 * i;
        }
        return sb.toString();
    }

    /** JSON values turned into plain maps and lists, readable from any class loader. */
    @SuppressWarnings("unchecked")
    static Object plain(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                out.put(e.getKey(), plain(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<Object>();
            for (Object o : (List<Object>) v) {
                out.add(plain(o));
            }
            return out;
        }
        if (v instanceof java.math.BigDecimal) {
            return ((java.math.BigDecimal) v).doubleValue();
        }
        return v;
    }

    private static int intOf(Object v) {
        return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static synchronized Map<String, String> pinyin() {
        if (pinyin == null) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            for (String[] f : seed("order_pinyin.txt")) {
                String[] parts = f[0].trim().split("\\s+");
                if (parts.length == 2) {
                    m.put(parts[0], parts[1]);
                }
            }
            pinyin = m;
        }
        return pinyin;
    }

    /** Lines of a '|'-separated seed file beside this class ('#' lines are comments). */
    static List<String[]> seed(String name) {
        String text;
        try {
            File file = new File("stubs/server/stubserver/" + name);
            if (file.exists()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = FlightOrderApi.class.getResourceAsStream(name);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int k; (k = in.read(buf)) > 0; ) {
                    out.write(buf, 0, k);
                }
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed " + name, e);
        }
        List<String[]> rows = new ArrayList<String[]>();
        for (String line : text.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\\|", -1));
            }
        }
        return rows;
    }
}
