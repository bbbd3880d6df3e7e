// Stand-in for the app server's user store: accounts (seed users.txt beside this class), their
// session codes, balances, VIP grades, points with their history, messages (seed
// person_messages.txt) and the SMS codes issued per phone. Every area's routes look users up here.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Users {

    public static class Message {
        public String id, title, content;
        public long createTime;
        /** 1 read, 2 unread */
        public int isRead = 2;
    }

    public static class PointEntry {
        public String id, title;
        /** "1" earned, "2" spent */
        public String type;
        public int amount;
        public long createTime;
    }

    public static class User {
        public String uid, ucode, phone, password;
        public String real_name = "", user_card = "", ucard_number = "", qq = "", msn = "", email = "";
        public String birthday = "", head_img = "", sex = "1", receiving_address = "";
        /** "1" VIP, "2" normal, "3" diamond */
        public String is_vip = "2";
        /** balance, "%.2f" */
        public String money = "0.00";
        public int points;
        public final List<PointEntry> pointLog = new ArrayList<PointEntry>();
        public final List<Message> messages = new ArrayList<Message>();

        /** Adds (amount > 0) or takes (amount < 0) points and logs it. */
        public synchronized void addPoints(int amount, String title) {
            points += amount;
            PointEntry e = new PointEntry();
            e.id = String.valueOf(pointLog.size() + 1);
            e.title = title;
            e.type = amount >= 0 ? "1" : "2";
            e.amount = Math.abs(amount);
            e.createTime = now();
            pointLog.add(e);
        }

        public synchronized double balance() {
            return Double.parseDouble(money);
        }

        public synchronized void setBalance(double value) {
            money = String.format(Locale.US, "%.2f", value);
        }

        public synchronized Message message(String id) {
            for (Message m : messages) {
                if (m.id.equals(id)) {
                    return m;
                }
            }
            return null;
        }
    }

    private static final Map<String, User> BY_UID = new ConcurrentHashMap<String, User>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<String, String>();
    /** Every SMS "sent": phone + ": " + text. */
    public static final List<String> SMS_OUTBOX = new ArrayList<String>();
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1);
    private static final AtomicInteger NEXT_MSG = new AtomicInteger(1);

    static {
        for (String[] r : HomeApi.seed("users.txt")) {
            User u = create(r[1], r[2], r[3], r[4], r[10]);
            if (!u.uid.equals(r[0])) {
                throw new IllegalStateException("users.txt: uids must run 1, 2, 3...");
            }
            u.money = r[5];
            u.is_vip = r[6];
            u.sex = r[8];
            u.email = r[9];
            u.points = 0;
            u.pointLog.clear();
            u.addPoints(Integer.parseInt(r[7]), "注册赠送");
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A new account with the welcome messages and 100 points; null if the phone is taken. */
    public static synchronized User create(String phone, String password, String realName, String userCard,
                                           String address) {
        if (byPhone(phone) != null) {
            return null;
        }
        User u = new User();
        u.uid = String.valueOf(NEXT_UID.getAndIncrement());
        u.ucode = UUID.randomUUID().toString().replace("-", "");
        u.ucard_number = String.format(Locale.US, "VIP%08d", Integer.parseInt(u.uid));
        u.phone = phone;
        u.password = password;
        u.real_name = realName == null ? "" : realName;
        u.user_card = userCard == null ? "" : userCard;
        u.receiving_address = address == null ? "" : address;
        long t = now() - 3600L * 24;
        List<String[]> seed = HomeApi.seed("person_messages.txt");
        for (int i = 0; i < seed.size(); i++) {
            Message m = new Message();
            m.id = String.valueOf(NEXT_MSG.getAndIncrement());
            m.title = seed.get(i)[0];
            m.content = seed.get(i)[1];
            m.createTime = t + i * 60;
            u.messages.add(m);
        }
        u.addPoints(100, "注册赠送");
        BY_UID.put(u.uid, u);
        return u;
    }

    /** For tests and other areas: a fresh account with this phone (made unique if taken) and balance. */
    public static User createWithBalance(String phone, String password, double balance) {
        User u = create(phone, password, "测试用户", "", "测试地址");
        while (u == null) {
            phone = String.valueOf(Long.parseLong(phone) + 1);
            u = create(phone, password, "测试用户", "", "测试地址");
        }
        u.setBalance(balance);
        return u;
    }

    public static User byUid(String uid) {
        return uid == null ? null : BY_UID.get(uid);
    }

    public static User byUcode(String ucode) {
        if (ucode == null) {
            return null;
        }
        for (User u : BY_UID.values()) {
            if (ucode.equals(u.ucode)) {
                return u;
            }
        }
        return null;
    }

    public static User byPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User u : BY_UID.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new 6-digit SMS code for the phone and "sends" it. */
    public static String issueCode(String phone) {
        String code = String.format(Locale.US, "%06d", (int) (Math.random() * 1000000));
        SMS_CODES.put(phone, code);
        sendSms(phone, "您的验证码是" + code);
        return code;
    }

    /** The code last issued to the phone (null if none). */
    public static String issuedCode(String phone) {
        return phone == null ? null : SMS_CODES.get(phone);
    }

    /** Checks a code and uses it up when it matches. */
    public static boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(SMS_CODES.get(phone))) {
            return false;
        }
        SMS_CODES.remove(phone);
        return true;
    }

    public static void sendSms(String phone, String text) {
        synchronized (SMS_OUTBOX) {
            SMS_OUTBOX.add(phone + ": " + text);
        }
    }
}
