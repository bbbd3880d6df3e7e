// Stand-in for the flight API's transport: serves "/OpenPlatService.ashx/<Action>", reads the request
// envelope the app's NetworkClient sends (ByteCipher text of {m,t,a,s,v,at,d,p,u}) and answers
// Base64(ByteCipher(result JSON)) with result {r, err, errMsg, d}, using the app's own codec classes.
// Areas register their actions with FlightEnvelope.action(name, handler).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.na517.util.crypto.Base64Codec;
import com.na517.util.crypto.ByteCipher;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FlightEnvelope implements StubServer.Api {

    public static final String PREFIX = "/OpenPlatService.ashx/";

    /** An action of the flight API: returns the reply's d (bean, JSONObject, JSONArray, String or null). */
    public interface Action {
        Object handle(JSONObject d, StubServer.Request req) throws Exception;
    }

    /** Thrown by an action to answer {r:0, err:code, errMsg:msg}. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Actions the app may call without a token issued by UOnline. */
    private static final List<String> OPEN = java.util.Arrays.asList("UOnline", "UPostLog");

    private static final Map<String, Action> ACTIONS = new ConcurrentHashMap<String, Action>();

    /**
     * State shared by every copy of this class (the server is started from the JUnit class loader,
     * tests run in Robolectric's): token -> user name, and the log of actions served.
     */
    private static final Map<String, String> TOKENS = shared("FlightEnvelope.tokens", new ConcurrentHashMap<String, String>());
    private static final List<String> CALLS = shared("FlightEnvelope.calls", Collections.synchronizedList(new ArrayList<String>()));

    private static final ThreadLocal<JSONObject> ENVELOPE = new ThreadLocal<JSONObject>();
    private static final ThreadLocal<String> ENVELOPE_TEXT = new ThreadLocal<String>();

    public static void action(String name, Action action) {
        ACTIONS.put(name, action);
    }

    /** The envelope of the request being served (m device id, t token, u host user id, p partner…). */
    public static JSONObject envelope() {
        return ENVELOPE.get();
    }

    /** The envelope's JSON text exactly as the app sent it (for checking the signature "s"). */
    public static String envelopeText() {
        return ENVELOPE_TEXT.get();
    }

    /** The user name bound to the token of the request being served (null for open actions). */
    public static String userName() {
        JSONObject e = ENVELOPE.get();
        return e == null ? null : TOKENS.get(e.getString("t"));
    }

    /** Issues a new session token for a user name. */
    public static String issueToken(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        TOKENS.put(token, userName);
        return token;
    }

    /** Actions served so far, in order (tests read it). */
    public static List<String> calls() {
        synchronized (CALLS) {
            return new ArrayList<String>(CALLS);
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T shared(String key, T initial) {
        Object value = System.getProperties().get("stubserver." + key);
        if (value == null) {
            System.getProperties().put("stubserver." + key, initial);
            return initial;
        }
        return (T) value;
    }

    @Override
    public void register(StubServer server) {
        server.prefix(PREFIX, FlightEnvelope::serve);
    }

    /** Decodes a request body into the envelope text (null when it is not one). */
    public static String decodeRequest(byte[] body) {
        byte[] plain = ByteCipher.decode(new String(body, StandardCharsets.ISO_8859_1).trim());
        return plain.length == 0 ? null : new String(plain, StandardCharsets.UTF_8);
    }

    /** Encodes a result JSON the way NetworkClient reads it. */
    public static byte[] encodeReply(String json) {
        return Base64Codec.encode(ByteCipher.encode(json.getBytes(StandardCharsets.UTF_8)));
    }

    static StubServer.Reply serve(StubServer.Request req) throws Exception {
        String name = req.path.substring(PREFIX.length());
        Action action = ACTIONS.get(name);
        if (!"POST".equals(req.method) || action == null) {
            return StubServer.Reply.status(404, "no flight action " + name);
        }
        String text = decodeRequest(req.body);
        JSONObject envelope;
        try {
            envelope = text == null ? null : JSON.parseObject(text);
        } catch (Exception e) {
            envelope = null;
        }
        if (envelope == null || !name.equals(envelope.getString("a"))) {
            return reply(fail(1, "报文格式错误"));
        }
        CALLS.add(name);
        Object d = envelope.get("d");
        if (!(d instanceof JSONObject)) {
            return reply(fail(2, "参数错误"));
        }
        if (!OPEN.contains(name) && !TOKENS.containsKey(String.valueOf(envelope.getString("t")))) {
            return reply(fail(10, "会话已过期"));
        }
        ENVELOPE.set(envelope);
        ENVELOPE_TEXT.set(text);
        try {
            Object result = action.handle((JSONObject) d, req);
            JSONObject out = new JSONObject(true);
            out.put("r", 1);
            out.put("err", 0);
            out.put("errMsg", "");
            out.put("d", result);
            return reply(out);
        } catch (Fail f) {
            return reply(fail(f.code, f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            return reply(fail(9999, String.valueOf(e)));
        } finally {
            ENVELOPE.remove();
            ENVELOPE_TEXT.remove();
        }
    }

    private static JSONObject fail(int code, String msg) {
        JSONObject out = new JSONObject(true);
        out.put("r", 0);
        out.put("err", code);
        out.put("errMsg", msg);
        out.put("d", null);
        return out;
    }

    private static StubServer.Reply reply(JSONObject result) {
        String json = JSON.toJSONString(result, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect);
        return StubServer.Reply.bytes("text/plain; charset=utf-8", encodeReply(json));
    }
}
