// Stand-in for the flight API's query actions (QueryFlight, NewSeatClass, SeatClass, ValidCabin,
// InsuranceProduct), registered on FlightEnvelope. Flights, fares and insurance come from the seed
// flight_query.json beside this class; every answer is computed from the request (cities, date,
// sort, paging, cabin) and the seats left in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlightQueryApi implements StubServer.Api {

    /** Days ahead a flight can be queried or booked. */
    static final int MAX_DAYS = 180;
    /** Economy fares NewSeatClass shows before "查询更多". */
    static final int FIRST_FARES = 3;
    static final int AIRPORT_TAX = 50;

    static final JSONObject SEED = JSON.parseObject(text("flight_query.json"));

    /** Seats sold per "yyyy-MM-dd/FlightNo/SeatCode" (shared by every copy of this class). */
    static final Map<String, Integer> SOLD = FlightEnvelope.shared("FlightQueryApi.sold",
            new ConcurrentHashMap<String, Integer>());

    @Override
    public void register(StubServer server) {
        FlightEnvelope.action("QueryFlight", (d, req) -> queryFlight(d));
        FlightEnvelope.action("NewSeatClass", (d, req) -> newSeatClass(d));
        FlightEnvelope.action("SeatClass", (d, req) -> seatClass(d));
        FlightEnvelope.action("ValidCabin", (d, req) -> validCabin(d));
        FlightEnvelope.action("InsuranceProduct", (d, req) -> insuranceProduct());
    }

    // ---------------------------------------------------------------- actions

    static JSONObject queryFlight(JSONObject d) throws FlightEnvelope.Fail {
        String org = str(d, "OrgCity");
        String dst = str(d, "DstCity");
        if (org.isEmpty() || dst.isEmpty()) {
            throw new FlightEnvelope.Fail(101, "请选择出发城市和到达城市");
        }
        if (org.equalsIgnoreCase(dst)) {
            throw new FlightEnvelope.Fail(102, "出发城市和到达城市不能相同");
        }
        LocalDate date = date(str(d, "DepDate"));
        int pageIndex = Math.max(1, num(d, "PageIndex", 1));
        int pageSize = Math.max(1, num(d, "PageSize", 20));
        int sortType = num(d, "SortType", 3);

        List<JSONObject> rows = new ArrayList<JSONObject>();
        if (bookable(date)) {
            for (JSONObject f : flights()) {
                if (f.getString("OrgCity").equalsIgnoreCase(org) && f.getString("DstCity").equalsIgnoreCase(dst)
                        && operates(f, date)) {
                    JSONObject row = row(f, date);
                    if (row != null) {
                        rows.add(row);
                    }
                }
            }
        }
        Comparator<JSONObject> byTime = Comparator.comparing(r -> r.getString("DepTime"));
        Comparator<JSONObject> byPrice = Comparator.comparingInt(r -> r.getJSONObject("MinClass").getIntValue("ViewPrice"));
        switch (sortType) {
            case 1: rows.sort(byTime); break;
            case 2: rows.sort(byTime.reversed()); break;
            case 4: rows.sort(byPrice.reversed().thenComparing(byTime)); break;
            default: rows.sort(byPrice.thenComparing(byTime)); break;
        }
        JSONArray page = new JSONArray();
        for (int i = (pageIndex - 1) * pageSize; i < rows.size() && i < pageIndex * pageSize; i++) {
            page.add(rows.get(i));
        }
        JSONObject out = new JSONObject(true);
        out.put("TotalCount", rows.size());
        out.put("FlightInfos", page);
        return out;
    }

    /** The first economy fares of a flight; MoreSeatFlag tells whether more economy fares are left. */
    static JSONObject newSeatClass(JSONObject d) throws FlightEnvelope.Fail {
        JSONObject f = flight(d);
        LocalDate date = date(str(d, "DepDate"));
        List<JSONObject> economy = seats(f, date, false);
        JSONObject out = new JSONObject(true);
        out.put("SeatInfo", new JSONArray(new ArrayList<Object>(economy.subList(0, Math.min(FIRST_FARES, economy.size())))));
        out.put("MoreSeatFlag", economy.size() > FIRST_FARES);
        return out;
    }

    /** SeatClassType 2: first and business fares; otherwise every economy fare. */
    static JSONObject seatClass(JSONObject d) throws FlightEnvelope.Fail {
        JSONObject f = flight(d);
        LocalDate date = date(str(d, "DepDate"));
        JSONObject out = new JSONObject(true);
        out.put("SeatInfo", new JSONArray(new ArrayList<Object>(seats(f, date, num(d, "SeatClassType", 1) == 2))));
        return out;
    }

    /** ValidResult "1" while the cabin still has a seat on that flight and day, else "0". */
    static JSONObject validCabin(JSONObject d) throws FlightEnvelope.Fail {
        String takeOff = str(d, "TakeOffTime");
        LocalDate date = date(takeOff.length() >= 10 ? takeOff.substring(0, 10) : takeOff);
        String cabin = str(d, "CabinCode");
        String result = "0";
        JSONObject f = find(str(d, "FlightNo"), str(d, "OrgCity"), str(d, "DstCity"));
        if (f != null && bookable(date) && operates(f, date)) {
            for (JSONObject fare : fares(f)) {
                if (fare.getString("SeatCode").equalsIgnoreCase(cabin) && left(f, fare, date) > 0) {
                    result = "1";
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("ValidResult", result);
        return out;
    }

    static JSONObject insuranceProduct() {
        JSONObject out = new JSONObject(true);
        out.put("Result", 1);
        out.put("InsuranceList", SEED.getJSONArray("insurance"));
        return out;
    }

    // ---------------------------------------------------------------- seats left (orders use these)

    /** Takes n seats of a fare on one day; false (nothing taken) when fewer are left. */
    public static synchronized boolean takeSeats(String flightNo, String depDate, String seatCode, int n) {
        JSONObject f = find(flightNo, null, null);
        if (f == null) {
            return false;
        }
        LocalDate date;
        try {
            date = LocalDate.parse(depDate.length() > 10 ? depDate.substring(0, 10) : depDate);
        } catch (DateTimeParseException e) {
            return false;
        }
        for (JSONObject fare : fares(f)) {
            if (fare.getString("SeatCode").equalsIgnoreCase(seatCode) && left(f, fare, date) >= n) {
                SOLD.merge(key(f, fare, date), n, Integer::sum);
                return true;
            }
        }
        return false;
    }

    /** Gives back seats taken with takeSeats (e.g. a cancelled or refunded order). */
    public static synchronized void releaseSeats(String flightNo, String depDate, String seatCode, int n) {
        String k = depDate.substring(0, 10) + "/" + flightNo.toUpperCase() + "/" + seatCode.toUpperCase();
        SOLD.computeIfPresent(k, (key, sold) -> sold - n > 0 ? sold - n : null);
    }

    // ---------------------------------------------------------------- helpers

    static List<JSONObject> flights() {
        return SEED.getJSONArray("flights").toJavaList(JSONObject.class);
    }

    static List<JSONObject> fares(JSONObject f) {
        return SEED.getJSONObject("fareSets").getJSONArray(f.getString("Fares")).toJavaList(JSONObject.class);
    }

    static JSONObject find(String flightNo, String org, String dst) {
        for (JSONObject f : flights()) {
            if (f.getString("FlightNo").equalsIgnoreCase(flightNo)
                    && (org == null || org.isEmpty() || f.getString("OrgCity").equalsIgnoreCase(org))
                    && (dst == null || dst.isEmpty() || f.getString("DstCity").equalsIgnoreCase(dst))) {
                return f;
            }
        }
        return null;
    }

    /** The flight a seat request names, flying on its date. */
    static JSONObject flight(JSONObject d) throws FlightEnvelope.Fail {
        JSONObject f = find(str(d, "FlightNo"), str(d, "OrgCity"), str(d, "DstCity"));
        LocalDate date = date(str(d, "DepDate"));
        if (f == null || !operates(f, date) || !bookable(date)) {
            throw new FlightEnvelope.Fail(104, "该航班当日不执飞");
        }
        return f;
    }

    static boolean operates(JSONObject f, LocalDate date) {
        return f.getString("Days").indexOf((char) ('0' + date.getDayOfWeek().getValue())) >= 0;
    }

    static boolean bookable(LocalDate date) {
        LocalDate today = LocalDate.now();
        return !date.isBefore(today) && !date.isAfter(today.plusDays(MAX_DAYS));
    }

    static boolean premium(JSONObject fare) {
        return !"经济舱".equals(fare.getString("SeatMsg"));
    }

    static int price(JSONObject f, JSONObject fare) {
        return (int) Math.round(f.getIntValue("BasePrice") * fare.getIntValue("Discount") / 1000.0) * 10;
    }

    static double commission(JSONObject f) {
        Double point = SEED.getJSONObject("commission").getDouble(f.getString("AirLine"));
        return point == null ? 0 : point;
    }

    /** Whether the seller takes Tenpay withholding for the carrier's fares (seed "tenpayWithholding"). */
    static boolean tenpayWithholding(String carrier) {
        return SEED.getJSONArray("tenpayWithholding").contains(carrier);
    }

    /** The carrier's ticket number prefix (seed "ticketPrefix"; "000" for a carrier it does not list). */
    static String ticketPrefix(String carrier) {
        return String.valueOf(SEED.getJSONObject("ticketPrefix").getOrDefault(carrier, "000"));
    }

    static double returnMoney(JSONObject f, JSONObject fare) {
        return Math.round(price(f, fare) * commission(f)) / 100.0;
    }

    static String key(JSONObject f, JSONObject fare, LocalDate date) {
        return date + "/" + f.getString("FlightNo").toUpperCase() + "/" + fare.getString("SeatCode").toUpperCase();
    }

    static int left(JSONObject f, JSONObject fare, LocalDate date) {
        Integer sold = SOLD.get(key(f, fare, date));
        return fare.getIntValue("Seats") - (sold == null ? 0 : sold);
    }

    /** The fares of one class with seats left, cheapest first, as FlightSeatResult rows. */
    static List<JSONObject> seats(JSONObject f, LocalDate date, boolean premiumClass) {
        List<JSONObject> fares = new ArrayList<JSONObject>();
        for (JSONObject fare : fares(f)) {
            if (premium(fare) == premiumClass && left(f, fare, date) > 0) {
                fares.add(fare);
            }
        }
        fares.sort(Comparator.comparingInt(fare -> price(f, fare)));
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < fares.size(); i++) {
            JSONObject fare = fares.get(i);
            int price = price(f, fare);
            double back = returnMoney(f, fare);
            JSONObject s = new JSONObject(true);
            s.put("SeatCode", fare.getString("SeatCode"));
            s.put("SeatMsg", fare.getString("SeatMsg"));
            s.put("Discount", fare.getIntValue("Discount"));
            s.put("PlaneType", planeSize(f));
            s.put("AduTicketPrice", price);
            s.put("SettlePrice", price - (int) Math.floor(back));
            s.put("AduTax", AIRPORT_TAX);
            s.put("AduOilFee", 0);
            s.put("ReturnMoney", back);
            s.put("ClassSeatNum", left(f, fare, date));
            // the cheapest fare is the optimised product, the full fare the urgent one
            s.put("ProductMsg", i == 0 && fares.size() > 1 ? 10 : fare.getIntValue("Discount") >= 100 && !premiumClass ? 30 : 21);
            s.put("ProductType", "1");
            s.put("SpePrice", "0");
            JSONObject policy = new JSONObject(true);
            policy.put("CommisionPoint", commission(f));
            policy.put("PolicyId", "P" + f.getString("FlightNo") + fare.getString("SeatCode"));
            s.put("PolicyInfo", policy);
            out.add(s);
        }
        return out;
    }

    /** 1 for wide-body aircraft (three-digit types starting 3, 7 or a 380), else 0. */
    static int planeSize(JSONObject f) {
        String type = f.getString("PlaneType");
        return type.startsWith("33") || type.startsWith("38") || type.startsWith("78") || type.startsWith("77") ? 1 : 0;
    }

    /** One FlightInfos row of a flight on a date; null when it has no seat left at all. */
    static JSONObject row(JSONObject f, LocalDate date) {
        List<JSONObject> economy = seats(f, date, false);
        List<JSONObject> high = seats(f, date, true);
        JSONObject min = !economy.isEmpty() ? economy.get(0) : !high.isEmpty() ? high.get(0) : null;
        if (min == null) {
            return null;
        }
        JSONObject r = new JSONObject(true);
        r.put("AirLine", f.getString("AirLine"));
        r.put("FlightNo", f.getString("FlightNo"));
        r.put("OrgCity", f.getString("OrgCity"));
        r.put("DstCity", f.getString("DstCity"));
        r.put("OrgAirPort", SEED.getJSONObject("airports").getString(f.getString("OrgCity")));
        r.put("DstAirPort", SEED.getJSONObject("airports").getString(f.getString("DstCity")));
        r.put("OrgJetquay", f.getString("OrgJetquay"));
        r.put("DstJetquay", f.getString("DstJetquay"));
        r.put("DepDate", date.toString());
        r.put("DepTime", f.getString("DepTime"));
        boolean overnight = LocalTime.parse(f.getString("ArrTime")).isBefore(LocalTime.parse(f.getString("DepTime")));
        r.put("ArrDate", (overnight ? date.plusDays(1) : date).toString());
        r.put("ArrTime", f.getString("ArrTime"));
        r.put("PlaneType", f.getString("PlaneType"));
        r.put("StopNum", f.getIntValue("StopNum"));
        r.put("MidAirPort", f.getString("MidAirPort"));
        r.put("MinClass", price(min));
        r.put("SuperSeat", high.isEmpty() ? null : price(high.get(0)));
        return r;
    }

    static JSONObject price(JSONObject seat) {
        JSONObject p = new JSONObject(true);
        p.put("SeatClass", seat.getString("SeatCode"));
        p.put("SeatName", seat.getString("SeatMsg"));
        p.put("ViewPrice", seat.getIntValue("AduTicketPrice"));
        p.put("ReturnMoney", seat.getDoubleValue("ReturnMoney"));
        p.put("Dscount", seat.getIntValue("Discount"));
        return p;
    }

    /** A request field under its capitalised name or the same name starting in lower case. */
    static String str(JSONObject d, String name) {
        Object v = d.get(name);
        if (v == null) {
            v = d.get(Character.toLowerCase(name.charAt(0)) + name.substring(1));
        }
        return v == null ? "" : String.valueOf(v).trim();
    }

    static int num(JSONObject d, String name, int otherwise) {
        String v = str(d, name);
        try {
            return v.isEmpty() ? otherwise : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static LocalDate date(String text) throws FlightEnvelope.Fail {
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new FlightEnvelope.Fail(103, "出发日期格式错误");
        }
    }

    static String text(String name) {
        try {
            File file = new File("stubs/server/stubserver/" + name);
            if (file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            InputStream in = FlightQueryApi.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }
}
