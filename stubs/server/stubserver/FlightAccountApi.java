// Stand-in for the flight API's account actions: the withholding (agent) accounts a user keeps per pay type
// (MaintainAgentAcount, QueryIsSign, DeleteAgentInfo, UnSignAndReturnUrl and the sign page /AgentSign.ashx),
// the pay-password reset by SMS code (GetPhone, SendCode, VerifyCode) and the flight-change notices
// (GetNotifiyList, GetFightChangeDetail, UpdateNotifyState). State is kept per flight user name (the
// envelope's session), in memory.
// Seed: account_notices.txt beside this class (flight-change notices of the seeded users).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.util.crypto.Md5Utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlightAccountApi implements StubServer.Api {

    /** Where the sign page is served. */
    static final String SIGN_PAGE = "http://api.service.example/AgentSign.ashx";

    /** One withholding account: the pay type's account name, the MD5 of its pay password, signed or not. */
    static final class Agent {
        String account;
        int payType;
        String password;
        boolean signed;
        boolean bindPhone;
        String telNo = "";
    }

    /** One flight-change notice (the keys of the app's FightChangeInfo plus what the detail shows). */
    static final class Notice {
        final Map<String, Object> info = new LinkedHashMap<String, Object>();
        final Map<String, Object> detail = new LinkedHashMap<String, Object>();
        boolean read;
    }

    /** user -> pay type -> account. */
    private static final Map<String, Map<Integer, Agent>> AGENTS =
            FlightEnvelope.shared("FlightAccountApi.agents", new ConcurrentHashMap<String, Map<Integer, Agent>>());
    /** user -> notices, newest first. */
    private static final Map<String, List<Notice>> NOTICES =
            FlightEnvelope.shared("FlightAccountApi.notices", new ConcurrentHashMap<String, List<Notice>>());
    /** Users whose SMS code was checked and who may now reset their pay password. */
    private static final Map<String, Boolean> VERIFIED =
            FlightEnvelope.shared("FlightAccountApi.verified", new ConcurrentHashMap<String, Boolean>());
    private static boolean seeded;

    @Override
    public void register(StubServer server) {
        FlightEnvelope.action("MaintainAgentAcount", (d, req) -> maintain(d));
        FlightEnvelope.action("QueryIsSign", (d, req) -> querySign(d));
        FlightEnvelope.action("DeleteAgentInfo", (d, req) -> delete(d));
        FlightEnvelope.action("UnSignAndReturnUrl", (d, req) -> unsign(d));
        FlightEnvelope.action("GetPhone", (d, req) -> getPhone(d));
        FlightEnvelope.action("SendCode", (d, req) -> sendCode(d));
        FlightEnvelope.action("VerifyCode", (d, req) -> verifyCode(d));
        FlightEnvelope.action("GetNotifiyList", (d, req) -> noticeList(d));
        FlightEnvelope.action("GetFightChangeDetail", (d, req) -> noticeDetail(d));
        FlightEnvelope.action("UpdateNotifyState", (d, req) -> markRead(d));
        server.route("/AgentSign.ashx", FlightAccountApi::signPage);
    }

    // ---------------------------------------------------------------- public state (other stand-ins, tests)

    /**
     * A user's account for a pay type as FlightOrdersApi reads it: Acount, Password (MD5 of the pay password
     * or null), AgentStatus (0 signed with a password, 1 account to confirm and sign, 2 password to set);
     * null when the user has none (status 3).
     */
    public static Map<String, Object> agentAccount(String user, int payType) {
        Agent a = agent(user, payType);
        if (a == null) {
            return null;
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("Acount", a.account);
        m.put("Password", a.password);
        m.put("AgentStatus", !a.signed ? 1 : a.password == null ? 2 : 0);
        m.put("Signed", a.signed);
        return m;
    }

    /** Gives a user an account (tests and seeds): password is the plain pay password, or null for none. */
    public static void putAgent(String user, int payType, String account, String password, boolean signed) {
        Agent a = new Agent();
        a.account = account;
        a.payType = payType;
        a.password = password == null ? null : Md5Utils.md5(password);
        a.signed = signed;
        agents(user).put(payType, a);
    }

    /** Adds a flight-change notice for one of the user's stored flight orders; returns its id (the order id). */
    @SuppressWarnings("unchecked")
    public static String addFlightChange(String orderId, int reason, String newTakeOffTime) {
        Map<String, Object> o = FlightOrderApi.order(orderId);
        if (o == null) {
            return null;
        }
        Map<String, Object> base = (Map<String, Object>) o.get("OrderBase");
        Map<String, Object> voyage = ((List<Map<String, Object>>) o.get("Voyage")).get(0);
        List<String> names = new ArrayList<String>();
        for (Map<String, Object> p : (List<Map<String, Object>>) o.get("PassagerList")) {
            names.add(String.valueOf(p.get("Name")));
        }
        Map<String, Object> contact = (Map<String, Object>) o.get("Contact");
        String flightNo = String.valueOf(voyage.get("FlightNo"));
        String dep = String.valueOf(voyage.get("DepCity"));
        String arr = String.valueOf(voyage.get("ArrCity"));
        String[] row = {String.valueOf(o.get("UserName")), orderId, FlightOrderApi.now(),
                cityName(dep), cityName(arr), dep, arr,
                flightNo.substring(0, Math.min(2, flightNo.length())), flightNo,
                String.valueOf(voyage.get("TakeOffTime")), String.valueOf(voyage.get("ArrTime")),
                newTakeOffTime == null ? "1900-01-01 00:00" : newTakeOffTime, String.join("|", names),
                String.valueOf(reason), String.valueOf(base.get("PnrCode")), String.valueOf(voyage.get("SeatClass")),
                contact == null ? "" : String.valueOf(contact.get("Name")),
                contact == null ? "" : String.valueOf(contact.get("Tel"))};
        addNotice(row);
        return orderId;
    }

    /** Whether the user opened the notice's detail. */
    public static boolean noticeRead(String user, String orderId) {
        Notice n = notice(user, orderId);
        return n != null && n.read;
    }

    // ---------------------------------------------------------------- withholding accounts

    static Object maintain(JSONObject d) throws FlightEnvelope.Fail {
        String user = user();
        String account = d.getString("Acount");
        int payType = d.getIntValue("PayType");
        JSONObject out = new JSONObject(true);
        if (account == null || account.trim().isEmpty()) {
            throw new FlightEnvelope.Fail(67, "账号信息为空");
        }
        if (payType != 4 && payType != 5) {
            throw new FlightEnvelope.Fail(2, "代扣方式错误");
        }
        String password = d.getString("Password");
        if (password == null || password.isEmpty()) {
            out.put("Result", 1);
            out.put("ErrorMsg", "密码不能为空");
            return out;
        }
        Agent a = agent(user, payType);
        if (d.getBooleanValue("IsSign")) {
            // Setting (or resetting) the password of an account the user already has; the app sends it Base64.
            if (a == null || !a.account.equals(account.trim())) {
                out.put("Result", 1);
                out.put("ErrorMsg", "代扣账号不存在");
                return out;
            }
            String plain;
            try {
                plain = new String(Base64.getDecoder().decode(password.trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                plain = "";
            }
            if (plain.length() < 6) {
                out.put("Result", 1);
                out.put("ErrorMsg", "密码6位以上");
                return out;
            }
            a.password = Md5Utils.md5(plain);
            VERIFIED.remove(user);
            out.put("Result", 0);
            out.put("ErrorMsg", "");
            return out;
        }
        // A new account with its password (the app sends the MD5); it still has to be signed.
        if (d.getBooleanValue("IsBindPhone") && blank(d.getString("TelNo")) && blank(d.getString("IMEINo"))
                && blank(d.getString("IMSINo"))) {
            throw new FlightEnvelope.Fail(66, "手机绑定信息为空");
        }
        a = new Agent();
        a.account = account.trim();
        a.payType = payType;
        a.password = password.trim().toLowerCase();
        a.bindPhone = d.getBooleanValue("IsBindPhone");
        a.telNo = d.getString("TelNo") == null ? "" : d.getString("TelNo");
        // Tenpay is signed on its own site (the app only asks afterwards), so that account counts as signed.
        a.signed = payType == 5;
        agents(user).put(payType, a);
        out.put("Result", 0);
        out.put("ErrorMsg", "");
        if (payType == 4) {
            out.put("SignUrl", signUrl(user, a));
        }
        return out;
    }

    static Object querySign(JSONObject d) throws FlightEnvelope.Fail {
        String user = user();
        int payType = d.getIntValue("PayType");
        Agent a = agent(user, payType);
        boolean signed = a != null && a.account.equals(accountOf(d.getString("Acount"), payType)) && a.signed;
        JSONObject out = new JSONObject(true);
        out.put("Result", signed ? "True" : "False");
        return out;
    }

    static Object delete(JSONObject d) throws FlightEnvelope.Fail {
        String user = user();
        int payType = d.getIntValue("PayType");
        Agent a = agent(user, payType);
        JSONObject out = new JSONObject(true);
        if (a == null || !a.account.equals(accountOf(d.getString("Acount"), payType))) {
            out.put("Result", 1);
            out.put("ErrorMsg", "代扣账号不存在");
            return out;
        }
        agents(user).remove(payType);
        out.put("Result", 0);
        out.put("ErrorMsg", "");
        return out;
    }

    /** Cancels the Alipay signing (PayType "1" in this call) and hands back the page to sign again. */
    static Object unsign(JSONObject d) throws FlightEnvelope.Fail {
        String user = user();
        Agent a = agent(user, 4);
        JSONObject out = new JSONObject(true);
        if (!"1".equals(d.getString("PayType")) || a == null) {
            out.put("IsSuccess", 0);
            out.put("ErrMsg", "没有可解除的代扣账号");
            return out;
        }
        a.signed = false;
        out.put("IsSuccess", 1);
        out.put("SignUrl", signUrl(user, a));
        out.put("PayAccount", a.account);
        return out;
    }

    static String signUrl(String user, Agent a) {
        try {
            return SIGN_PAGE + "?PayType=" + a.payType + "&Acount=" + URLEncoder.encode(a.account, "UTF-8")
                    + "&UserName=" + URLEncoder.encode(user, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign page: GET shows the agreement with a sign button, POST (the button) signs the account. */
    static StubServer.Reply signPage(StubServer.Request req) {
        int payType;
        try {
            payType = Integer.parseInt(req.param("PayType"));
        } catch (Exception e) {
            payType = 4;
        }
        String account = trim(req.param("Acount"));
        Agent a = null;
        String user = req.param("UserName");
        if (user != null) {
            a = agent(user, payType);
        } else {
            for (Map<Integer, Agent> m : AGENTS.values()) {
                Agent x = m.get(payType);
                if (x != null && x.account.equals(account)) {
                    a = x;
                }
            }
        }
        String head = "<html><head><meta charset=\"utf-8\"/></head><body>";
        if (a == null || !a.account.equals(account)) {
            return html(head + "<p>代扣账号不存在</p></body></html>");
        }
        if ("POST".equals(req.method)) {
            a.signed = true;
            return html(head + "<h3>签约成功</h3><p>账号" + esc(a.account) + "已开通代扣，请返回点击“我已完成签约”。</p></body></html>");
        }
        String action = SIGN_PAGE + "?PayType=" + payType + "&Acount=" + esc(account)
                + (user == null ? "" : "&UserName=" + esc(user));
        return html(head + "<h3>支付宝代扣协议</h3><p>账号：" + esc(a.account) + "</p>"
                + "<p>签约后，订单将从该账号自动扣款。</p>"
                + "<form method=\"post\" action=\"" + action + "\"><input type=\"submit\" value=\"同意并签约\"/></form>"
                + (a.signed ? "<p>该账号已签约</p>" : "") + "</body></html>");
    }

    // ---------------------------------------------------------------- pay password by SMS code

    /** The phone bound to the user: the app user's phone, else the phone bound to a withholding account. */
    static String phoneOf(String user) {
        Users.User u = Users.byUid(user);
        if (u != null && !blank(u.phone)) {
            return u.phone;
        }
        for (Agent a : agents(user).values()) {
            if (a.bindPhone && !blank(a.telNo)) {
                return a.telNo;
            }
        }
        return null;
    }

    static Object getPhone(JSONObject d) throws FlightEnvelope.Fail {
        String phone = phoneOf(user());
        JSONObject out = new JSONObject(true);
        out.put("IsSuccess", phone == null ? "false" : "true");
        out.put("Phone", phone == null ? "" : phone);
        out.put("Message", phone == null ? "您的账户没有绑定手机" : "");
        return out;
    }

    static Object sendCode(JSONObject d) throws FlightEnvelope.Fail {
        String phone = phoneOf(user());
        JSONObject out = new JSONObject(true);
        if (phone == null || !phone.equals(d.getString("Phone"))) {
            out.put("IsSuccess", "false");
            out.put("Message", "手机号与账户绑定的手机不一致");
            return out;
        }
        Users.issueCode(phone);
        out.put("IsSuccess", "true");
        out.put("Message", "校验码已发送");
        return out;
    }

    static Object verifyCode(JSONObject d) throws FlightEnvelope.Fail {
        String user = user();
        String phone = phoneOf(user);
        JSONObject out = new JSONObject(true);
        String code = trim(d.getString("Code"));
        if (phone == null || !phone.equals(d.getString("Phone")) || !Users.useCode(phone, code)) {
            out.put("IsSuccess", "false");
            out.put("Message", "校验码错误");
            return out;
        }
        VERIFIED.put(user, Boolean.TRUE);
        out.put("IsSuccess", "true");
        out.put("Message", "验证成功");
        return out;
    }

    /** Whether the user's last SMS code was accepted and no password was set since. */
    public static boolean codeVerified(String user) {
        return VERIFIED.containsKey(user);
    }

    // ---------------------------------------------------------------- flight-change notices

    static Object noticeList(JSONObject d) throws FlightEnvelope.Fail {
        List<Notice> list = notices(user());
        int size = d.getIntValue("PageSize") <= 0 ? 10 : d.getIntValue("PageSize");
        // Pages count from 1 (0 is taken as the first page).
        int page = Math.max(1, d.getIntValue("PageIndex"));
        JSONArray items = new JSONArray();
        synchronized (list) {
            for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
                items.add(new JSONObject(new LinkedHashMap<String, Object>(list.get(i).info)));
            }
        }
        JSONObject out = new JSONObject(true);
        // The app reads this key as text with org.json's optString.
        out.put("FightChangeInfo", items.toJSONString());
        out.put("TotalCount", list.size());
        return out;
    }

    static Object noticeDetail(JSONObject d) throws FlightEnvelope.Fail {
        Notice n = notice(user(), d.getString("OrderID"));
        JSONObject out = new JSONObject(true);
        if (n == null) {
            out.put("IsSuccess", "false");
            out.put("Message", "没有该航班变动");
            return out;
        }
        out.put("IsSuccess", "true");
        JSONArray tickets = new JSONArray();
        tickets.add(new JSONObject(new LinkedHashMap<String, Object>(n.detail)));
        out.put("TicketList", tickets);
        return out;
    }

    static Object markRead(JSONObject d) throws FlightEnvelope.Fail {
        Notice n = notice(user(), d.getString("NotifyID"));
        if (n != null) {
            n.read = true;
        }
        JSONObject out = new JSONObject(true);
        out.put("IsSuccess", n == null ? "false" : "true");
        return out;
    }

    private static final String[] STATES = {"", "航班提前", "航班延误", "航班取消", "航班变更"};

    /**
     * Row: user|orderId|time|depCity|arrCity|depCode|arrCode|carrier|flightNo|takeOff|arrive|newTakeOff
     * |passengers (a|b as ';')|reason|pnr|cabin|linkMan|linkPhone.
     */
    static void addNotice(String[] f) {
        Notice n = new Notice();
        int reason = Integer.parseInt(f[13].trim());
        String newDep = f[11];
        String carrierName = AIRLINES.containsKey(f[7]) ? AIRLINES.get(f[7]) : f[7];
        n.info.put("orderId", f[1]);
        n.info.put("time", f[2]);
        n.info.put("depCity", f[3]);
        n.info.put("arrCity", f[4]);
        n.info.put("carrierName", carrierName + "|" + f[7]);
        n.info.put("flightNum", f[8]);
        n.info.put("orgDepTime", f[9]);
        n.info.put("chgDepTime", reason == 3 ? "1900-01-01 00:00" : newDep);
        n.info.put("passengers", f[12].replace(';', '|'));
        n.info.put("changeReson", reason);
        n.detail.put("PNR", f[14]);
        n.detail.put("PassengerName", f[12].replace(';', ' ').replace('|', ' '));
        JSONObject state = new JSONObject(true);
        state.put("StateCode", reason == 3 ? "C" : "P");
        state.put("StateName", STATES[Math.max(0, Math.min(4, reason))]);
        n.detail.put("FlightOldState", state.toJSONString());
        n.detail.put("FlightOldNo", f[8]);
        n.detail.put("FlightNo", f[8]);
        n.detail.put("OrgCityName", f[3]);
        n.detail.put("DstCityName", f[4]);
        boolean moved = reason != 3 && !newDep.startsWith("1900");
        n.detail.put("DepartureTime", moved ? newDep : f[9]);
        n.detail.put("ArrivalTime", f[10]);
        n.detail.put("OrgCityCode", f[5]);
        n.detail.put("DstCityCode", f[6]);
        n.detail.put("CFCabin", f[15]);
        n.detail.put("LinkMaster", f[16]);
        n.detail.put("LinkMobiPhone", f[17]);
        n.detail.put("ExtendNewCFCabinName", "价格无变化");
        n.detail.put("DynamicCFCabinName", f[15]);
        List<Notice> list = notices(f[0]);
        synchronized (list) {
            Notice old = null;
            for (Notice x : list) {
                if (x.info.get("orderId").equals(f[1])) {
                    old = x;
                }
            }
            list.remove(old);
            list.add(0, n);
        }
    }

    /** The city name of a city code (orders_cities.txt), or the code itself. */
    static String cityName(String code) {
        for (String[] f : FlightOrderApi.seed("orders_cities.txt")) {
            if (f[0].trim().equals(code)) {
                return f[1].trim();
            }
        }
        return code;
    }

    private static final Map<String, String> AIRLINES = new LinkedHashMap<String, String>();

    static {
        AIRLINES.put("CA", "中国国航");
        AIRLINES.put("MU", "东方航空");
        AIRLINES.put("CZ", "南方航空");
        AIRLINES.put("HU", "海南航空");
        AIRLINES.put("ZH", "深圳航空");
        AIRLINES.put("3U", "四川航空");
        AIRLINES.put("FM", "上海航空");
        AIRLINES.put("MF", "厦门航空");
    }

    // ---------------------------------------------------------------- helpers

    private static String user() throws FlightEnvelope.Fail {
        String user = FlightEnvelope.userName();
        if (user == null) {
            throw new FlightEnvelope.Fail(3, "用户信息不存在");
        }
        return user;
    }

    private static Map<Integer, Agent> agents(String user) {
        Map<Integer, Agent> m = AGENTS.get(user);
        if (m == null) {
            m = new ConcurrentHashMap<Integer, Agent>();
            Map<Integer, Agent> prev = ((ConcurrentHashMap<String, Map<Integer, Agent>>) AGENTS).putIfAbsent(user, m);
            if (prev != null) {
                m = prev;
            }
        }
        return m;
    }

    private static Agent agent(String user, int payType) {
        return user == null ? null : agents(user).get(payType);
    }

    private static synchronized List<Notice> notices(String user) {
        if (!seeded) {
            seeded = true;
            for (String[] f : FlightOrderApi.seed("account_notices.txt")) {
                addNotice(f);
            }
        }
        List<Notice> list = NOTICES.get(user);
        if (list == null) {
            list = new ArrayList<Notice>();
            NOTICES.put(user, list);
        }
        return list;
    }

    private static Notice notice(String user, String orderId) {
        List<Notice> list = notices(user);
        synchronized (list) {
            for (Notice n : list) {
                if (String.valueOf(n.info.get("orderId")).equals(orderId)) {
                    return n;
                }
            }
        }
        return null;
    }

    private static StubServer.Reply html(String text) {
        return StubServer.Reply.text("text/html; charset=utf-8", text);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** A Tenpay account is the QQ number: the app drops "@qq.com" when it sets one up, and so does this. */
    static String accountOf(String account, int payType) {
        String a = trim(account);
        return payType == 5 ? a.replace("@qq.com", "") : a;
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
