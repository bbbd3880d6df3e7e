// Stand-in for the flight API's order actions: the order list (OrderList, paged per tab), order detail
// (OrderDetail, OrderDetailAid), order states (OrderStateUp), payment (CheckOrder, AgentPay, the Alipay
// notify URL, the bank WAP page) and the refund rules (GetBackMealRules). The orders are the ones BookTicket
// stored (FlightOrderApi's public store). Payment has them ticketed at once, as the ticketing back office
// does (status 3, a ticket number per passenger); refund changes their status.
// Seed: orders_cities.txt beside this class (city codes -> the names the app looks up in its city table).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class FlightOrdersApi implements StubServer.Api {

    static final int PAID = 2;
    static final int TICKETED = 3;
    static final int REFUNDED = 5;
    static final int CANCELLED = 6;

    /** Page size when a request gives none. */
    static final int PAGE_SIZE = 10;

    /** Minutes an unpaid order stays open (shown as its void time). */
    static final int PAY_MINUTES = 30;

    private static Map<String, String[]> cities;

    /** Last ticket serial issued (shared by every copy of this class). */
    private static final AtomicLong TICKETS = FlightEnvelope.shared("FlightOrdersApi.tickets", new AtomicLong(8600000000L));

    @Override
    public void register(StubServer server) {
        FlightEnvelope.action("OrderList", (d, req) -> orderList(d));
        FlightEnvelope.action("OrderDetail", (d, req) -> orderDetail(d, false));
        FlightEnvelope.action("OrderDetailAid", (d, req) -> orderDetail(d, true));
        FlightEnvelope.action("OrderStateUp", (d, req) -> orderStates(d));
        FlightEnvelope.action("CheckOrder", (d, req) -> checkOrder(d));
        FlightEnvelope.action("AgentPay", (d, req) -> agentPay(d));
        FlightEnvelope.action("GetBackMealRules", (d, req) -> backMealRules(d));
        server.route("/AlipayNotify.ashx", FlightOrdersApi::alipayNotify);
        server.route("/WapPay.ashx", req -> StubServer.Reply.text("text/html; charset=utf-8",
                "<html><body><p>支付未完成，订单仍待支付。</p></body></html>"));
    }

    // ---------------------------------------------------------------- list and detail

    /** Tab "1" holds the orders still to pay (and cancelled ones), tab "2" every other order. */
    static boolean inTab(int status, int tab) {
        boolean unpaid = status == FlightOrderApi.STATUS_WAIT_PAY || status == CANCELLED || status == 107
                || status == 108;
        return tab == 1 ? unpaid : !unpaid;
    }

    static Object orderList(JSONObject d) throws FlightEnvelope.Fail {
        String user = user();
        int tab = d.getIntValue("OrderStatus");
        if (tab != 1 && tab != 2) {
            throw new FlightEnvelope.Fail(2, "订单状态参数错误");
        }
        int size = d.getIntValue("PageSize") > 0 ? d.getIntValue("PageSize") : PAGE_SIZE;
        int page = Math.max(0, d.getIntValue("PageIndex"));
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : FlightOrderApi.orders()) {
            if (user.equals(o.get("UserName")) && inTab(intOf(base(o).get("OrderStatus")), tab)) {
                mine.add(o);
            }
        }
        // Newest first: creation time, then booking order.
        Collections.reverse(mine);
        Collections.sort(mine, (a, b) -> String.valueOf(base(b).get("CreateTime"))
                .compareTo(String.valueOf(base(a).get("CreateTime"))));
        JSONArray rows = new JSONArray();
        for (int i = page * size; i < Math.min(mine.size(), (page + 1) * size); i++) {
            rows.add(listRow(mine.get(i)));
        }
        JSONObject out = new JSONObject(true);
        out.put("ListOrderBase", rows);
        out.put("OrderStatus", tab);
        out.put("PageIndex", page);
        out.put("PageSize", size);
        // The app stops loading more once PageIndex >= TotalCount - 1: TotalCount is the number of pages.
        out.put("TotalCount", (mine.size() + size - 1) / size);
        return out;
    }

    static JSONObject listRow(Map<String, Object> o) {
        JSONObject row = new JSONObject(new LinkedHashMap<String, Object>(base(o)));
        row.put("DepCity", cityName(row.getString("DepCity")));
        row.put("ArrCity", cityName(row.getString("ArrCity")));
        return row;
    }

    static Object orderDetail(JSONObject d, boolean fromNotice) throws FlightEnvelope.Fail {
        Map<String, Object> o = ownOrder(d.getString("OrderNo"));
        String tel = d.getString("Tel");
        Map<String, Object> contact = map(o.get("Contact"));
        if (tel != null && !tel.trim().isEmpty() && !tel.trim().equals(contact.get("Tel"))) {
            throw new FlightEnvelope.Fail(57, "联系人手机号与订单不符");
        }
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            String k = e.getKey();
            if (!k.equals("UserName") && !k.equals("PolicyId") && !k.equals("RatePoint") && !k.equals("TotalPrice")
                    && !k.equals("PayType") && !k.equals("Favorable")) {
                out.put(k, e.getValue());
            }
        }
        out.put("OrderBase", listRow(o));
        JSONArray voyages = new JSONArray();
        for (Object v : (List<?>) o.get("Voyage")) {
            JSONObject voyage = new JSONObject(new LinkedHashMap<String, Object>(map(v)));
            voyage.put("DepCity", cityName(voyage.getString("DepCity")));
            voyage.put("ArrCity", cityName(voyage.getString("ArrCity")));
            voyage.put("DPort", airportName(voyage.getString("DPort")));
            voyage.put("APort", airportName(voyage.getString("APort")));
            voyages.add(voyage);
        }
        out.put("Voyage", voyages);
        int status = intOf(base(o).get("OrderStatus"));
        out.put("InvalidTicketTime", status == FlightOrderApi.STATUS_WAIT_PAY ? voidTime(o) : "");
        if (!out.containsKey("RefundMoney")) {
            out.put("RefundMoney", 0);
            out.put("HandlingSum", 0);
        }
        if (fromNotice) {
            out.put("NotifyType", d.getIntValue("NotifyType"));
        }
        return out;
    }

    static Object orderStates(JSONObject d) throws FlightEnvelope.Fail {
        String ids = d.getString("OrderIds");
        if (ids == null || ids.trim().isEmpty()) {
            throw new FlightEnvelope.Fail(2, "订单号不能为空");
        }
        JSONArray states = new JSONArray();
        for (String id : ids.split(",")) {
            Map<String, Object> o = FlightOrderApi.order(id.trim());
            if (o != null) {
                JSONObject s = new JSONObject(true);
                s.put("oId", id.trim());
                s.put("oState", intOf(base(o).get("OrderStatus")));
                states.add(s);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("ListOrderState", states);
        return out;
    }

    // ---------------------------------------------------------------- payment

    /** Amount still to pay for an order: its total with mailing and insurance, less the coupon the pay check accepted. */
    static double due(Map<String, Object> o) {
        return doubleOf(base(o).get("OrderPayMoney")) - doubleOf(o.get("Favorable"));
    }

    static Object checkOrder(JSONObject d) throws FlightEnvelope.Fail {
        int payType = d.getIntValue("PayType");
        JSONObject out = new JSONObject(true);
        Map<String, Object> o = FlightOrderApi.order(d.getString("OrderNo"));
        if (o == null || !user().equals(o.get("UserName"))) {
            return refuse(out, "订单不存在");
        }
        int status = intOf(base(o).get("OrderStatus"));
        if (status != FlightOrderApi.STATUS_WAIT_PAY && status != 107 && status != 108) {
            return refuse(out, status == CANCELLED ? "订单已取消" : "订单已支付");
        }
        if (payType < 1 || payType > 5 || payType == 2) {
            return refuse(out, "不支持的支付方式");
        }
        double favorable = Math.max(0, d.getDoubleValue("FavorablMoney"));
        if (favorable >= doubleOf(base(o).get("OrderMoney"))) {
            return refuse(out, "优惠金额不能超过订单金额");
        }
        o.put("PayType", payType);
        o.put("Favorable", favorable);
        out.put("Result", "0");
        out.put("ErrorMsg", "");
        String orderId = String.valueOf(base(o).get("OrderId"));
        if (payType == 1) {
            // The app adds the mailing fee back when it builds the Alipay order.
            Map<String, Object> delivery = map(o.get("DeliveryInfo"));
            out.put("ActualPayMoney", due(o) - doubleOf(delivery == null ? null : delivery.get("MailingFee")));
        } else if (payType == 3) {
            // PayWapActivity shows this text with WebView.loadData, so the page itself is sent.
            out.put("PayUrl", "<html><head><meta charset=\"utf-8\"/></head><body><h3>网银支付</h3>"
                    + "<p>订单号：" + orderId + "</p><p>应付金额：￥" + money(due(o)) + "</p>"
                    + "<form action=\"http://api.service.example/WapPay.ashx\" method=\"post\">"
                    + "<input type=\"hidden\" name=\"OrderNo\" value=\"" + orderId + "\"/>"
                    + "<input type=\"submit\" value=\"确认支付\"/></form></body></html>");
        } else {
            Map<String, Object> account = agentAccount(String.valueOf(o.get("UserName")), payType);
            String name = account == null ? "" : String.valueOf(account.get("Acount"));
            // 0 signed with a password, 1 account to confirm, 2 password to set, 3 no account yet.
            int agentStatus = account == null ? 3 : intOf(account.get("AgentStatus"));
            out.put("AgentStatus", agentStatus);
            out.put("AgentAccount", name);
            if (payType == 4) {
                out.put("SignUrl", "http://api.service.example/AgentSign.ashx?PayType=4&Acount=" + name);
            }
        }
        return out;
    }

    private static JSONObject refuse(JSONObject out, String msg) {
        out.put("Result", "1");
        out.put("ErrorMsg", msg);
        return out;
    }

    static Object agentPay(JSONObject d) throws FlightEnvelope.Fail {
        String account = d.getString("Acount");
        if (account == null || account.trim().isEmpty()) {
            throw new FlightEnvelope.Fail(67, "账号信息为空");
        }
        JSONObject out = new JSONObject(true);
        Map<String, Object> o = FlightOrderApi.order(d.getString("OrderNo"));
        if (o == null || !user().equals(o.get("UserName"))) {
            out.put("Result", 1);
            out.put("ErrorMsg", "订单不存在");
            return out;
        }
        if (intOf(base(o).get("OrderStatus")) != FlightOrderApi.STATUS_WAIT_PAY) {
            out.put("Result", 1);
            out.put("ErrorMsg", "订单已支付或已取消");
            return out;
        }
        int payType = d.getIntValue("PayType");
        Map<String, Object> agent = agentAccount(String.valueOf(o.get("UserName")), payType);
        String password = d.getString("Password");
        // Compared as the account stand-in keeps it (a Tenpay account without "@qq.com").
        String name = FlightAccountApi.accountOf(account, payType);
        if (agent == null || !name.equals(agent.get("Acount")) || password == null || password.isEmpty()
                || !password.equalsIgnoreCase(String.valueOf(agent.get("Password")))) {
            out.put("Result", 1);
            out.put("ErrorMsg", "代扣账号或密码错误");
            return out;
        }
        ticket(o);
        out.put("Result", 0);
        out.put("ErrorMsg", "");
        return out;
    }

    /** Alipay's server-to-server notice (the billing stand-in posts it only when a test made it pay). */
    static StubServer.Reply alipayNotify(StubServer.Request req) {
        Map<String, Object> o = FlightOrderApi.order(req.param("out_trade_no"));
        boolean ok = o != null && "TRADE_SUCCESS".equals(req.param("trade_status"))
                && intOf(base(o).get("OrderStatus")) == FlightOrderApi.STATUS_WAIT_PAY;
        if (ok) {
            try {
                ok = Math.abs(Double.parseDouble(req.param("total_fee")) - due(o)) < 0.01;
            } catch (Exception e) {
                ok = false;
            }
        }
        if (ok) {
            ticket(o);
        }
        return ok ? StubServer.Reply.text("text/plain", "success") : StubServer.Reply.status(400, "fail");
    }

    /** A paid order is ticketed: each passenger gets a ticket number (the carrier's prefix and a serial). */
    static void ticket(Map<String, Object> o) {
        String prefix = FlightQueryApi.ticketPrefix((String) base(o).get("Carrier"));
        for (Object p : (List<?>) o.get("PassagerList")) {
            map(p).put("TicketNo", prefix + "-" + TICKETS.incrementAndGet());
        }
        FlightOrderApi.setOrderStatus(String.valueOf(base(o).get("OrderId")), TICKETED);
    }

    /** The user's withholding account for a pay type, from the account stand-in, or null when it has none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> agentAccount(String user, int payType) {
        try {
            Method m = Class.forName("stubserver.FlightAccountApi").getMethod("agentAccount", String.class,
                    int.class);
            return (Map<String, Object>) m.invoke(null, user, payType);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- refunds

    /** Refund fee rate (percent of the face price) by seat class: full fares 5, others 10 to 30. */
    static int refundRate(String seat) {
        String s = seat == null ? "" : seat.trim().toUpperCase();
        if (s.equals("F") || s.equals("C") || s.equals("Y")) {
            return 5;
        }
        if (s.equals("B") || s.equals("M")) {
            return 10;
        }
        if (s.equals("H") || s.equals("K")) {
            return 20;
        }
        return 30;
    }

    /** Change fee rate: full fares change free, others at half the refund rate. */
    static int changeRate(String seat) {
        int refund = refundRate(seat);
        return refund == 5 ? 0 : refund / 2;
    }

    static Object backMealRules(JSONObject d) throws FlightEnvelope.Fail {
        String flight = d.getString("airlineCode");
        String seat = d.getString("seatType");
        if (flight == null || flight.trim().isEmpty() || seat == null || seat.trim().isEmpty()) {
            throw new FlightEnvelope.Fail(2, "航班或舱位不能为空");
        }
        int price = d.getIntValue("ticketPrice");
        int refund = refundRate(seat);
        int change = changeRate(seat);
        String changeText = change == 0 ? "起飞前可免费更改一次，之后按航空公司规定收费"
                : "起飞前更改收取票面价" + change + "%的更改费（￥" + fee(price, change) + "）";
        String refundText = "起飞前退票收取票面价" + refund + "%的退票费（￥" + fee(price, refund) + "），"
                + "起飞后收取" + Math.min(100, refund * 2) + "%（￥" + fee(price, Math.min(100, refund * 2)) + "）";
        // Only the full fares of the carrier may be endorsed to another carrier ("f": no such rule).
        String endorse = refund == 5 ? "可签转至其他航空公司" : "f";
        JSONObject out = new JSONObject(true);
        out.put("BackMealRules", changeText + "&" + refundText + "&" + endorse);
        return out;
    }

    private static int fee(int price, int rate) {
        return (int) Math.round(price * rate / 100.0);
    }

    /**
     * Refunds an order the service desk accepted (ApplyBackMeal sends users to the phone): every ticket less
     * the refund fee of its seat class; the order's state becomes 5. Returns the amount refunded, or -1 when
     * the order cannot be refunded (unknown, unpaid or already refunded).
     */
    @SuppressWarnings("unchecked")
    public static double refund(String orderId) {
        Map<String, Object> o = FlightOrderApi.order(orderId);
        if (o == null) {
            return -1;
        }
        int status = intOf(base(o).get("OrderStatus"));
        if (status < PAID || status >= REFUNDED) {
            return -1;
        }
        List<Object> voyages = (List<Object>) o.get("Voyage");
        String seat = voyages.isEmpty() ? "" : String.valueOf(map(voyages.get(0)).get("SeatClass"));
        int passengers = ((List<Object>) o.get("PassagerList")).size();
        int face = (int) (doubleOf(base(o).get("OldMoney")) / Math.max(1, passengers));
        double handling = (double) passengers * fee(face, refundRate(seat));
        double paid = due(o);
        double back = Math.max(0, paid - handling);
        o.put("RefundMoney", back);
        o.put("HandlingSum", Math.min(paid, handling));
        FlightOrderApi.setOrderStatus(orderId, REFUNDED);
        return back;
    }

    // ---------------------------------------------------------------- helpers

    private static String user() throws FlightEnvelope.Fail {
        String user = FlightEnvelope.userName();
        if (user == null || user.trim().isEmpty()) {
            throw new FlightEnvelope.Fail(3, "用户信息不存在");
        }
        return user;
    }

    private static Map<String, Object> ownOrder(String orderId) throws FlightEnvelope.Fail {
        Map<String, Object> o = orderId == null ? null : FlightOrderApi.order(orderId.trim());
        if (o == null || !user().equals(o.get("UserName"))) {
            throw new FlightEnvelope.Fail(56, "订单不存在");
        }
        return o;
    }

    private static String voidTime(Map<String, Object> o) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long created = f.parse(String.valueOf(base(o).get("CreateTime"))).getTime();
            return f.format(new java.util.Date(created + PAY_MINUTES * 60000L));
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> base(Map<String, Object> o) {
        return (Map<String, Object>) o.get("OrderBase");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object v) {
        return (Map<String, Object>) v;
    }

    static synchronized String[] city(String code) {
        if (cities == null) {
            Map<String, String[]> m = new LinkedHashMap<String, String[]>();
            for (String[] f : FlightOrderApi.seed("orders_cities.txt")) {
                m.put(f[0].trim(), f);
            }
            cities = m;
        }
        return code == null ? null : cities.get(code.trim());
    }

    /** Name of a city code (a name or unknown code stays as it is). */
    static String cityName(String code) {
        String[] c = city(code);
        return c == null ? code : c[1];
    }

    static String airportName(String code) {
        String[] c = city(code);
        return c == null ? code : c[2];
    }

    private static String money(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    private static int intOf(Object v) {
        return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
    }

    private static double doubleOf(Object v) {
        return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v));
    }
}
