// Stand-in routes of the app's own server for the person centre's account jobs: phone check, SMS
// codes, registration, login, profile (with the avatar upload), password change and reset, the
// message centre, the about page and the app version, plus the SMS relay. State lives in Users.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class PersonApi implements StubServer.Api {

    static final String API = HomeApi.API;
    static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    static final Pattern PASSWORD = Pattern.compile("^[a-zA-Z0-9]{6,12}$");

    /** The newest app version on offer: number, download path, size in bytes. */
    public static volatile String[] latestVersion = {"1.1.0", "/download/solrivex-1.1.0.apk", "2048"};
    public static volatile String serviceTel = "4000000000";

    private final Map<String, byte[]> heads = new ConcurrentHashMap<String, byte[]>();

    @Override
    public void register(StubServer s) {
        s.route(API + "regist/check_phone", this::checkPhone);
        s.route(API + "regist/code", req -> sendCode(req, false));
        s.route(API + "regist/check_code", this::checkCode);
        s.route(API + "regist/regist", this::register);
        s.route(API + "login/login", this::login);
        s.route(API + "userinfo/my", this::myInfo);
        s.route(API + "useredit/edit_info", this::editInfo);
        s.route(API + "useredit/edit_password", this::editPassword);
        s.route(API + "useredit/password_code", req -> sendCode(req, true));
        s.route(API + "useredit/find_password", this::findPassword);
        s.route(API + "leavemsg/msg", this::messages);
        s.route(API + "leavemsg/no_read_msg", this::unread);
        s.route(API + "leavemsg/info", this::message);
        s.route(API + "about/infos", this::about);
        s.route(API + "appversion/app_new", this::appVersion);
        s.route(API + "/Curl/sendSms", this::sendSms);
        s.route(API + "Curl/sendSms", this::sendSms);
        s.route("/about/index.html", req -> StubServer.Reply.text("text/html; charset=utf-8",
                "<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body><h3>关于我们</h3>"
                        + "<p>客服电话：" + serviceTel + "</p></body></html>"));
        s.prefix("/download/", this::download);
        s.prefix("/Uploads/head/", req -> {
            byte[] b = heads.get(req.path);
            return b == null ? StubServer.Reply.status(404, "no head image") : StubServer.Reply.bytes("image/jpeg", b);
        });
    }

    public static JsonObject userJson(Users.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", u.uid);
        d.addProperty("ucode", u.ucode);
        d.addProperty("phone", u.phone);
        d.addProperty("real_name", u.real_name);
        d.addProperty("user_card", u.user_card);
        d.addProperty("ucard_number", u.ucard_number);
        d.addProperty("qq", u.qq);
        d.addProperty("msn", u.msn);
        d.addProperty("email", u.email);
        d.addProperty("birthday", u.birthday);
        d.addProperty("head_img", u.head_img);
        d.addProperty("sex", u.sex);
        d.addProperty("is_vip", u.is_vip);
        d.addProperty("money", u.money);
        d.addProperty("receiving_address", u.receiving_address);
        return d;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- registration and login ----

    private StubServer.Reply checkPhone(StubServer.Request req) {
        String phone = req.param("phone");
        int state;
        if (phone == null || !PHONE.matcher(phone).matches()) {
            state = -1;
        } else {
            state = Users.byPhone(phone) == null ? 0 : 1;
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", state);
        return HomeApi.ok(data);
    }

    /** Registration code (the phone must be new) or password-reset code (the phone must exist). */
    private StubServer.Reply sendCode(StubServer.Request req, boolean reset) {
        String phone = req.param("phone");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return HomeApi.fail(1, "手机号格式不正确");
        }
        if (reset && Users.byPhone(phone) == null) {
            return HomeApi.fail(1, "该手机号未注册");
        }
        if (!reset && Users.byPhone(phone) != null) {
            return HomeApi.fail(1, "该手机号已被注册");
        }
        JsonObject data = new JsonObject();
        data.addProperty("code", Users.issueCode(phone));
        return HomeApi.ok(data);
    }

    private StubServer.Reply checkCode(StubServer.Request req) {
        String code = Users.issuedCode(req.param("phone"));
        if (code == null || !code.equals(req.param("code"))) {
            return HomeApi.fail(1, "验证码不正确");
        }
        return HomeApi.ok(new JsonObject());
    }

    private StubServer.Reply register(StubServer.Request req) {
        String phone = req.param("phone"), password = secret(req, "password");
        if (phone == null || !PHONE.matcher(phone).matches()) {
            return HomeApi.fail(1, "手机号格式不正确");
        }
        if (Users.byPhone(phone) != null) {
            return HomeApi.fail(1, "该手机号已被注册");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return HomeApi.fail(1, "密码格式不正确");
        }
        if (blank(req.param("real_name")) || blank(req.param("user_card")) || blank(req.param("receiving_address"))) {
            return HomeApi.fail(1, "注册信息不完整");
        }
        // the code itself is checked on the phone; the server only accepts phones it sent one to
        if (!Users.useCode(phone, Users.issuedCode(phone))) {
            return HomeApi.fail(1, "请先获取验证码");
        }
        Users.User u = Users.create(phone, password, req.param("real_name"), req.param("user_card"),
                req.param("receiving_address"));
        if (u == null) {
            return HomeApi.fail(1, "该手机号已被注册");
        }
        return HomeApi.ok(userJson(u));
    }

    private StubServer.Reply login(StubServer.Request req) {
        Users.User u = Users.byPhone(req.param("phone"));
        if (u == null) {
            return HomeApi.fail(1, "该手机号未注册");
        }
        if (!u.password.equals(secret(req, "password"))) {
            return HomeApi.fail(2, "密码错误");
        }
        return HomeApi.ok(userJson(u));
    }

    // ---- profile and passwords ----

    private StubServer.Reply myInfo(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        return u == null ? HomeApi.fail(1, "请先登录") : HomeApi.ok(userJson(u));
    }

    private StubServer.Reply editInfo(StubServer.Request req) {
        Map<String, String> p = new LinkedHashMap<String, String>(req.params);
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        VipApi.Multipart.parse(req, p, files);
        Users.User u = Users.byUcode(p.get("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        if (blank(p.get("user_card"))) {
            return HomeApi.fail(1, "身份证信息不能为空");
        }
        String birthday = p.get("birthday");
        if (!blank(birthday) && !birthday.trim().matches("-?\\d+")) {
            return HomeApi.fail(1, "生日格式不正确");
        }
        synchronized (u) {
            u.email = value(p, "email", u.email);
            u.real_name = value(p, "real_name", u.real_name);
            u.msn = value(p, "msn", u.msn);
            u.qq = value(p, "qq", u.qq);
            u.user_card = value(p, "user_card", u.user_card);
            u.receiving_address = value(p, "receiving_address", u.receiving_address);
            if ("1".equals(p.get("sex")) || "2".equals(p.get("sex"))) {
                u.sex = p.get("sex");
            }
            if (!blank(birthday)) {
                u.birthday = birthday.trim();
            }
            byte[] head = files.get("head_img");
            if (head != null && head.length > 0) {
                String path = "/Uploads/head/" + u.uid + "_" + System.nanoTime() + ".jpg";
                heads.put(path, head);
                u.head_img = path;
            }
        }
        return HomeApi.ok(userJson(u));
    }

    private static String value(Map<String, String> p, String key, String old) {
        return p.containsKey(key) ? p.get(key) : old;
    }

    private StubServer.Reply editPassword(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        String password = secret(req, "password");
        if (!u.password.equals(secret(req, "oldpassword"))) {
            return HomeApi.fail(1, "原密码不正确");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return HomeApi.fail(1, "新密码格式不正确");
        }
        u.password = password;
        return HomeApi.fail(0, "修改密码成功");
    }

    private StubServer.Reply findPassword(StubServer.Request req) {
        String phone = req.param("phone"), password = secret(req, "password");
        Users.User u = Users.byPhone(phone);
        if (u == null) {
            return HomeApi.fail(1, "该手机号未注册");
        }
        if (!Users.useCode(phone, req.param("code"))) {
            return HomeApi.fail(1, "验证码不正确");
        }
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return HomeApi.fail(1, "新密码格式不正确");
        }
        u.password = password;
        return HomeApi.fail(0, "密码已重置");
    }

    /** Passwords are taken from a POSTed form only, never from the URL. */
    static String secret(StubServer.Request req, String name) {
        return "POST".equals(req.method) ? req.param(name) : null;
    }

    // ---- messages ----

    private StubServer.Reply messages(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        List<Users.Message> all;
        synchronized (u) {
            all = new ArrayList<Users.Message>(u.messages);
        }
        all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        int page = HomeApi.intParam(req, "page", 1), size = HomeApi.intParam(req, "pagesize", 10);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) {
            Users.Message m = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("is_read", m.isRead);
            o.addProperty("title", m.title);
            o.addProperty("create_time", m.createTime);
            o.addProperty("content", m.content);
            data.add(o);
        }
        return HomeApi.ok(data);
    }

    private StubServer.Reply unread(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        int n = 0;
        synchronized (u) {
            for (Users.Message m : u.messages) {
                n += m.isRead == 2 ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", n);
        return HomeApi.ok(data);
    }

    private StubServer.Reply message(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        Users.Message m = u.message(req.param("id"));
        if (m == null) {
            return HomeApi.fail(1, "消息不存在");
        }
        m.isRead = 1;
        JsonObject d = new JsonObject();
        d.addProperty("title", m.title);
        d.addProperty("content", m.content);
        d.addProperty("create_time", m.createTime);
        return HomeApi.ok(d);
    }

    // ---- about, version, SMS ----

    private StubServer.Reply about(StubServer.Request req) {
        JsonObject d = new JsonObject();
        d.addProperty("url", "/about/index.html");
        d.addProperty("a_tel", serviceTel);
        return HomeApi.ok(d);
    }

    private StubServer.Reply appVersion(StubServer.Request req) {
        String[] v = latestVersion;
        JsonObject d = new JsonObject();
        d.addProperty("number", v[0]);
        d.addProperty("url", "http://" + VipApi.HOST + v[1]);
        d.addProperty("size", Integer.parseInt(v[2]));
        return HomeApi.ok(d);
    }

    private StubServer.Reply download(StubServer.Request req) {
        String[] v = latestVersion;
        if (!req.path.equals(v[1])) {
            return StubServer.Reply.status(404, "no file " + req.path);
        }
        return StubServer.Reply.bytes("application/vnd.android.package-archive", new byte[Integer.parseInt(v[2])]);
    }

    private StubServer.Reply sendSms(StubServer.Request req) {
        String phone = req.param("phone"), content = req.param("content");
        if (blank(phone) || blank(content)) {
            return HomeApi.fail(1, "短信内容不完整");
        }
        Users.sendSms(phone, content);
        return HomeApi.ok(new JsonObject());
    }
}
