// Stand-in routes of the app's own server for the person centre's money jobs: balance, refund list,
// recharge (Alipay order + its notify, UnionPay tn, WeChat prepay), withdrawals, VIP prices, VIP
// upgrade orders (Alipay/UnionPay/WeChat orders, the Alipay notify, balance pay), the VIP order
// list and points. Balances, grades and points live in Users; recharges, withdrawals and VIP
// orders live here. The pay channels only start the billing stand-ins; only a paid notify or a
// balance pay changes money or grade.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class MoneyApi implements StubServer.Api {

    static final String API = HomeApi.API;

    /** The running instance (tests read recorded withdrawals through it). */
    public static volatile MoneyApi current;

    /** VIP prices: normal, diamond. */
    public static volatile String vipPrice = "99.00", diamondPrice = "299.00";

    public static class Recharge {
        public String number, uid, money, payType;
        public boolean paid;
        public long createTime;
    }

    public static class Withdrawal {
        public String id, uid, type, money, alipay = "", bank = "", bankCard = "", name = "";
        public long createTime;
    }

    public static class VipOrder {
        public String id, number, uid, money, type, describe, payType = "";
        public boolean paid;
        public long createTime, payTime;
    }

    public final List<Recharge> recharges = new ArrayList<Recharge>();
    public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    public final List<VipOrder> vipOrders = new ArrayList<VipOrder>();
    private final AtomicLong seq = new AtomicLong(1);

    @Override
    public void register(StubServer s) {
        current = this;
        s.route(API + "/userinfo/mymoney", this::myMoney);
        s.route(API + "userinfo/mymoney", this::myMoney);
        s.route(API + "refundlists/all", this::refunds);
        s.route(API + "userwithdrawals/recharge", req -> recharge(req, "pay_type"));
        s.route(API + "userwithdrawals/notifyurl", this::rechargeNotify);
        s.route(API + "Userwithdrawals/uniopay", req -> recharge(req, "1"));
        s.route(API + "Userwithdrawals/wxpay", req -> recharge(req, "2"));
        s.route(API + "userwithdrawals/add", this::withdraw);
        s.route(API + "userviplist/vipmoney", this::vipMoney);
        s.route(API + "uservip/recharge", req -> vipOrder(req, "10"));
        s.route(API + "uservip/uniopay", req -> vipOrder(req, "1"));
        s.route(API + "uservip/wxpay", req -> vipOrder(req, "2"));
        s.route(API + "uservip/notifyurl", this::vipNotify);
        s.route(API + "uservip/balance_pay_vip", this::vipBalancePay);
        s.route(API + "userviplist/lists", this::vipList);
        s.route(API + "userintegral/myintegral", this::myPoints);
        s.route(API + "userintegral/lists", this::pointList);
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A positive amount with at most two decimals, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 && a.scale() <= 2 ? a : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String number(String prefix) {
        return prefix + System.currentTimeMillis() + seq.getAndIncrement();
    }

    // ---- balance and refunds ----

    private StubServer.Reply myMoney(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        JsonObject d = new JsonObject();
        d.addProperty("money", u.money);
        return HomeApi.ok(d);
    }

    /** The user's goods orders with a refund asked for (pending, granted or refused). */
    private StubServer.Reply refunds(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        JsonArray data = new JsonArray();
        VipApi vip = VipApi.current;
        if (vip != null) {
            synchronized (vip.orders) {
                for (int i = vip.orders.size() - 1; i >= 0; i--) {
                    VipApi.Order o = vip.orders.get(i);
                    if (!o.uid.equals(u.uid) || "1".equals(o.applyStatus)) {
                        continue;
                    }
                    VipApi.Goods g = vip.goods.get(o.goodsId);
                    JsonObject r = new JsonObject();
                    r.addProperty("order_id", o.orderId);
                    r.addProperty("order_number", o.orderNumber);
                    r.addProperty("goods_name", g == null ? "" : g.name);
                    r.addProperty("buy_price", o.buyPrice);
                    r.addProperty("apply_status", o.applyStatus);
                    r.addProperty("create_time", String.valueOf(o.createTime));
                    data.add(r);
                }
            }
        }
        return HomeApi.ok(data);
    }

    // ---- recharge ----

    /** Creates an unpaid recharge; the reply starts the chosen channel. */
    private StubServer.Reply recharge(StubServer.Request req, String channel) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        BigDecimal a = req.param("r_money") == null ? null : amount(req.param("r_money"));
        if (a == null) {
            return HomeApi.fail(1, "充值金额不正确");
        }
        String payType = "pay_type".equals(channel) ? req.param("pay_type") : channel;
        if (!"10".equals(payType) && !"1".equals(payType) && !"2".equals(payType)) {
            return HomeApi.fail(1, "不支持的支付方式");
        }
        Recharge r = new Recharge();
        r.number = number("R");
        r.uid = u.uid;
        r.money = money(a.doubleValue());
        r.payType = payType;
        r.createTime = Users.now();
        synchronized (recharges) {
            recharges.add(r);
        }
        return HomeApi.ok(channelData(payType, r.number, "r_number"));
    }

    private static JsonObject channelData(String payType, String number, String key) {
        JsonObject d = new JsonObject();
        if ("1".equals(payType)) {
            d.addProperty("orderId", number);
        } else if ("2".equals(payType)) {
            // The WeChat fields here are fixed or made from the order number alone, unlike WeChat
            // Pay, where the prepayid comes back from its order call and the sign is computed over
            // these fields with the merchant key.
            d.addProperty("appid", "wx0000000000000000");
            d.addProperty("partnerid", "1000000000");
            d.addProperty("prepayid", "wx" + number);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", Long.toHexString(number.hashCode()));
            d.addProperty("timestamp", String.valueOf(Users.now()));
            d.addProperty("sign", Integer.toHexString((number + "sign").hashCode()).toUpperCase(Locale.US));
        } else {
            d.addProperty(key, number);
        }
        return d;
    }

    /** Alipay's paid notice for a recharge: credits the balance once. */
    private StubServer.Reply rechargeNotify(StubServer.Request req) {
        Recharge found = null;
        synchronized (recharges) {
            for (Recharge r : recharges) {
                if (r.number.equals(req.param("out_trade_no"))) {
                    found = r;
                }
            }
        }
        if (found == null || !"TRADE_SUCCESS".equals(req.param("trade_status"))) {
            return StubServer.Reply.text("text/plain", "fail");
        }
        Users.User u = Users.byUid(found.uid);
        synchronized (u) {
            if (!found.paid) {
                BigDecimal fee = amount(String.valueOf(req.param("total_fee")));
                if (fee == null || fee.compareTo(new BigDecimal(found.money)) != 0) {
                    return StubServer.Reply.text("text/plain", "fail");
                }
                found.paid = true;
                u.setBalance(u.balance() + Double.parseDouble(found.money));
            }
        }
        return StubServer.Reply.text("text/plain", "success");
    }

    // ---- withdrawals ----

    private StubServer.Reply withdraw(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        BigDecimal a = req.param("money") == null ? null : amount(req.param("money"));
        if (a == null) {
            return HomeApi.fail(1, "提现金额不正确");
        }
        Withdrawal w = new Withdrawal();
        w.type = req.param("uw_type");
        if ("1".equals(w.type)) {
            w.alipay = req.param("uw_alipay_username");
            if (PersonApi.blank(w.alipay)) {
                return HomeApi.fail(1, "请输入支付宝账号");
            }
        } else if ("2".equals(w.type)) {
            w.bank = req.param("uw_bank");
            w.bankCard = req.param("uw_bank_card");
            w.name = req.param("uw_name");
            if (PersonApi.blank(w.bank) || PersonApi.blank(w.bankCard) || PersonApi.blank(w.name)) {
                return HomeApi.fail(1, "银行卡信息不完整");
            }
        } else {
            return HomeApi.fail(1, "提现方式不正确");
        }
        synchronized (u) {
            if (a.doubleValue() > u.balance() + 1e-9) {
                return HomeApi.fail(1, "余额不足");
            }
            u.setBalance(u.balance() - a.doubleValue());
        }
        w.id = String.valueOf(seq.getAndIncrement());
        w.uid = u.uid;
        w.money = money(a.doubleValue());
        w.createTime = Users.now();
        synchronized (withdrawals) {
            withdrawals.add(w);
        }
        JsonObject d = new JsonObject();
        d.addProperty("uw_type", w.type);
        d.addProperty("uw_bank_card", w.bankCard);
        d.addProperty("uw_bank", w.bank);
        d.addProperty("uw_create_time", String.valueOf(w.createTime));
        d.addProperty("uw_alipay_username", w.alipay);
        d.addProperty("money", w.money);
        d.addProperty("uw_name", w.name);
        d.addProperty("uid", w.uid);
        return HomeApi.ok(d);
    }

    // ---- VIP ----

    private StubServer.Reply vipMoney(StubServer.Request req) {
        JsonObject d = new JsonObject();
        d.addProperty("vip_money", vipPrice);
        d.addProperty("vip_diamond_money", diamondPrice);
        return HomeApi.ok(d);
    }

    /** The grade a vo_type buys ("1" VIP, "3" diamond), or an error text for this user. */
    private static String refuseGrade(Users.User u, String voType) {
        if (!"1".equals(voType) && !"3".equals(voType)) {
            return "会员类型不正确";
        }
        if (voType.equals(u.is_vip) || "3".equals(u.is_vip)) {
            return "3".equals(u.is_vip) ? "你已是钻石VIP会员" : "你已是VIP会员";
        }
        return null;
    }

    private VipOrder newVipOrder(Users.User u, String voType, String payType) {
        VipOrder o = new VipOrder();
        o.id = String.valueOf(seq.getAndIncrement());
        o.number = number("V");
        o.uid = u.uid;
        o.type = voType;
        o.money = "1".equals(voType) ? vipPrice : diamondPrice;
        o.describe = "1".equals(voType) ? "开通VIP会员" : "开通钻石VIP会员";
        o.payType = payType;
        o.createTime = Users.now();
        synchronized (vipOrders) {
            vipOrders.add(o);
        }
        return o;
    }

    private static void grant(Users.User u, VipOrder o) {
        o.paid = true;
        o.payTime = Users.now();
        u.is_vip = o.type;
        u.addPoints((int) Double.parseDouble(o.money), o.describe + "赠送");
    }

    private StubServer.Reply vipOrder(StubServer.Request req, String payType) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        String voType = req.param("vo_type");
        String refuse = refuseGrade(u, voType);
        if (refuse != null) {
            return HomeApi.fail(1, refuse);
        }
        VipOrder o = newVipOrder(u, voType, payType);
        if (!"10".equals(payType)) {
            return HomeApi.ok(channelData(payType, o.number, "vo_number"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("vo_number", o.number);
        d.addProperty("vo_money", o.money);
        d.addProperty("vo_type", o.type);
        d.addProperty("pay_type", o.payType);
        d.addProperty("create_time", String.valueOf(o.createTime));
        d.addProperty("vo_describe", o.describe);
        d.addProperty("vo_uid", o.uid);
        return HomeApi.ok(d);
    }

    /** Alipay's paid notice for a VIP order: grants the grade once. */
    private StubServer.Reply vipNotify(StubServer.Request req) {
        VipOrder found = null;
        synchronized (vipOrders) {
            for (VipOrder o : vipOrders) {
                if (o.number.equals(req.param("out_trade_no"))) {
                    found = o;
                }
            }
        }
        if (found == null || !"TRADE_SUCCESS".equals(req.param("trade_status"))) {
            return StubServer.Reply.text("text/plain", "fail");
        }
        Users.User u = Users.byUid(found.uid);
        synchronized (u) {
            if (!found.paid) {
                grant(u, found);
            }
        }
        return StubServer.Reply.text("text/plain", "success");
    }

    private StubServer.Reply vipBalancePay(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        String voType = req.param("vo_type");
        synchronized (u) {
            String refuse = refuseGrade(u, voType);
            if (refuse != null) {
                return HomeApi.fail(1, refuse);
            }
            double price = Double.parseDouble("1".equals(voType) ? vipPrice : diamondPrice);
            if (u.balance() + 1e-9 < price) {
                return HomeApi.fail(1, "余额不足，请先充值");
            }
            u.setBalance(u.balance() - price);
            grant(u, newVipOrder(u, voType, "30"));
        }
        return HomeApi.fail(0, "支付成功");
    }

    private StubServer.Reply vipList(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        JsonArray data = new JsonArray();
        synchronized (vipOrders) {
            for (int i = vipOrders.size() - 1; i >= 0; i--) {
                VipOrder o = vipOrders.get(i);
                if (!o.uid.equals(u.uid) || !o.paid) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.addProperty("vo_id", o.id);
                r.addProperty("vo_number", o.number);
                r.addProperty("vo_money", o.money);
                r.addProperty("vo_type", o.type);
                r.addProperty("vo_describe", o.describe);
                r.addProperty("pay_time", String.valueOf(o.payTime));
                r.addProperty("pay_type", o.payType);
                r.addProperty("pay_status", "1");
                r.addProperty("status", "1");
                r.addProperty("is_over", "1");
                r.addProperty("vo_uid", o.uid);
                data.add(r);
            }
        }
        return HomeApi.ok(data);
    }

    // ---- points ----

    private StubServer.Reply myPoints(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        JsonObject d = new JsonObject();
        d.addProperty("user_integral", String.valueOf(u.points));
        return HomeApi.ok(d);
    }

    private StubServer.Reply pointList(StubServer.Request req) {
        Users.User u = Users.byUcode(req.param("ucode"));
        if (u == null) {
            return HomeApi.fail(1, "请先登录");
        }
        JsonArray data = new JsonArray();
        synchronized (u) {
            for (int i = u.pointLog.size() - 1; i >= 0; i--) {
                Users.PointEntry e = u.pointLog.get(i);
                JsonObject r = new JsonObject();
                r.addProperty("ui_id", e.id);
                r.addProperty("uid", u.uid);
                r.addProperty("ui_type", e.type);
                r.addProperty("ui_title", e.title);
                r.addProperty("ui_integral", String.valueOf(e.amount));
                r.addProperty("create_time", String.valueOf(e.createTime));
                data.add(r);
            }
        }
        JsonObject reply = HomeApi.status(0, "");
        reply.add("data", data);
        JsonObject paging = new JsonObject();
        paging.addProperty("totalcount", String.valueOf(data.size()));
        paging.addProperty("page", "1");
        paging.addProperty("numberofpage", "1");
        reply.add("paging", paging);
        return StubServer.Reply.json(reply.toString());
    }
}
