// Stand-in for the flight API's core actions: UOnline (session token), GetOnlineConfig, UPostLog (usage
// logs), CheckNotifyBelong and RelevanceIGetui (push), and the stats endpoint /TongJiAppService.ashx.
// State is kept in memory (shared through FlightEnvelope.shared so tests in Robolectric's class loader see it).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.util.crypto.ByteCipher;
import com.na517.util.crypto.Md5Utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlightCoreApi implements StubServer.Api {

    /** APPKEY values the server accepts in the UOnline signature: the debug key and an unsigned build. */
    static final List<String> APP_KEYS = Arrays.asList("123456", "");

    /** Version of the online configuration; a client with another ConfigDataTime is told to fetch it. */
    static final String CONFIG_TIME = "2026-01-01 00:00:00";

    /** UPostLog contents received, as JSON text. */
    static final List<String> USAGE_LOGS = FlightEnvelope.shared("FlightCoreApi.usageLogs",
            Collections.synchronizedList(new ArrayList<String>()));
    /** Stats logs received at /TongJiAppService.ashx (each log of each upload), as JSON text. */
    static final List<String> STATS_LOGS = FlightEnvelope.shared("FlightCoreApi.statsLogs",
            Collections.synchronizedList(new ArrayList<String>()));
    /** Push notices sent: NotifyID -> user name they belong to. */
    static final Map<String, String> NOTICES = FlightEnvelope.shared("FlightCoreApi.notices",
            new ConcurrentHashMap<String, String>());
    /** Push client ids bound to user names. */
    static final Map<String, String> CLIENT_IDS = FlightEnvelope.shared("FlightCoreApi.clientIds",
            new ConcurrentHashMap<String, String>());

    private static final List<String> LOG_KEYS = Arrays.asList("errInfo", "startInfo", "clickInfo", "activityInfo");

    @Override
    public void register(StubServer server) {
        FlightEnvelope.action("UOnline", FlightCoreApi::online);
        FlightEnvelope.action("GetOnlineConfig", (d, req) -> config());
        FlightEnvelope.action("UPostLog", FlightCoreApi::postLog);
        FlightEnvelope.action("CheckNotifyBelong", FlightCoreApi::checkNotify);
        FlightEnvelope.action("RelevanceIGetui", FlightCoreApi::bindClientId);
        server.route("/TongJiAppService.ashx", FlightCoreApi::stats);
    }

    /** Records a push notice sent to a user (the orders area or a test sends pushes). */
    public static void pushNotice(String notifyId, String userName) {
        NOTICES.put(notifyId, userName);
    }

    public static List<String> usageLogs() {
        synchronized (USAGE_LOGS) {
            return new ArrayList<String>(USAGE_LOGS);
        }
    }

    public static List<String> statsLogs() {
        synchronized (STATS_LOGS) {
            return new ArrayList<String>(STATS_LOGS);
        }
    }

    public static Map<String, String> clientIds() {
        return CLIENT_IDS;
    }

    static Object online(JSONObject d, StubServer.Request req) throws Exception {
        String uuid = decrypt(d.getString("UUID"));
        String device = decrypt(d.getString("mkey"));
        if (uuid.isEmpty() || device.isEmpty()) {
            throw new FlightEnvelope.Fail(2, "上线参数错误");
        }
        // The signature covers the data object exactly as sent (org.json text, as the app builds it).
        String data = new org.json.JSONObject(FlightEnvelope.envelopeText()).getJSONObject("d").toString();
        String sign = FlightEnvelope.envelope().getString("s");
        boolean signed = false;
        for (String key : APP_KEYS) {
            if (Md5Utils.md5(data + ";UUID=" + uuid + ";APPKEY=" + key).toUpperCase().equals(sign)) {
                signed = true;
            }
        }
        if (!signed) {
            throw new FlightEnvelope.Fail(4, "签名验证失败");
        }
        String hostUser = FlightEnvelope.envelope().getString("u");
        String name = hostUser == null || hostUser.trim().isEmpty()
                ? "guest" + (device.length() > 8 ? device.substring(0, 8) : device) : hostUser.trim();
        JSONObject online = new JSONObject(true);
        online.put("Status", 1);
        online.put("Token", FlightEnvelope.issueToken(name));
        online.put("UName", name);
        online.put("ConfigFlag", CONFIG_TIME.equals(d.getString("ConfigDataTime")) ? 0 : 1);
        return online;
    }

    static JSONObject config() {
        JSONObject config = new JSONObject(true);
        config.put("ConfigDataTime", CONFIG_TIME);
        config.put("MailTip", "普通快递,顺丰快递,中国邮政EMS");
        config.put("MailPrice", "10,22,22");
        config.put("MailType", "1,3,4");
        config.put("MailDefaultType", "1");
        config.put("ValidCabinTimeOut", "3000");
        config.put("InsuranceTip", "<p>航空意外险：每份20元，保额40万元，保障期为乘机全程。</p>");
        JSONArray airlines = new JSONArray();
        String[][] rows = {{"CA", "中国国际航空", "国航", "95583"}, {"MU", "东方航空", "东航", "95530"},
                {"CZ", "南方航空", "南航", "95539"}, {"HU", "海南航空", "海航", "95339"}};
        for (String[] row : rows) {
            JSONObject airline = new JSONObject(true);
            airline.put("code", row[0]);
            airline.put("name", row[1]);
            airline.put("simple_name", row[2]);
            airline.put("phone", row[3]);
            airlines.add(airline);
        }
        config.put("AirLineInfo", airlines.toJSONString());
        return config;
    }

    static Object postLog(JSONObject d, StubServer.Request req) throws Exception {
        int entries = 0;
        for (String key : d.keySet()) {
            JSONArray items = d.getJSONArray(key);
            if (!LOG_KEYS.contains(key) || items == null) {
                throw new FlightEnvelope.Fail(2, "日志类型错误: " + key);
            }
            entries += items.size();
        }
        if (entries == 0) {
            throw new FlightEnvelope.Fail(2, "日志为空");
        }
        USAGE_LOGS.add(d.toJSONString());
        return String.valueOf(entries);
    }

    static Object checkNotify(JSONObject d, StubServer.Request req) throws Exception {
        String id = d.getString("NotifyID");
        if (id == null || id.isEmpty()) {
            throw new FlightEnvelope.Fail(2, "缺少NotifyID");
        }
        String owner = NOTICES.get(id);
        JSONObject result = new JSONObject(true);
        result.put("IsNeedNotify", owner != null && owner.equals(FlightEnvelope.userName()) ? 1 : 0);
        result.put("ErrMsg", owner == null ? "通知不存在" : "");
        return result;
    }

    static Object bindClientId(JSONObject d, StubServer.Request req) throws Exception {
        String cid = d.getString("ClientID");
        if (cid == null || cid.trim().isEmpty()) {
            throw new FlightEnvelope.Fail(2, "缺少ClientID");
        }
        CLIENT_IDS.put(cid, FlightEnvelope.userName());
        JSONObject result = new JSONObject(true);
        result.put("IsNeedNotify", 1);
        result.put("ErrMsg", "");
        return result;
    }

    static StubServer.Reply stats(StubServer.Request req) {
        JSONObject reply = new JSONObject(true);
        JSONArray logs = null;
        try {
            JSONObject body = JSON.parseObject(req.text());
            logs = body == null ? null : body.getJSONArray("logs");
        } catch (Exception e) {
            logs = null;
        }
        if (!"POST".equals(req.method) || logs == null || logs.isEmpty()) {
            reply.put("r", 0);
            reply.put("d", "");
        } else {
            for (int i = 0; i < logs.size(); i++) {
                STATS_LOGS.add(JSON.toJSONString(logs.get(i)));
            }
            reply.put("r", 1);
            reply.put("d", String.valueOf(logs.size()));
        }
        return StubServer.Reply.json(reply.toJSONString());
    }

    private static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        return new String(ByteCipher.decode(text), StandardCharsets.UTF_8);
    }
}
