// Stand-in server for the app's REST API (the real server can't be had here): JSON, number and date helpers.
package server;

import com.google.gson.*;
import java.text.*;
import java.util.*;
import java.util.regex.*;

final class J {
    /** The app (Toasti/SweetAlert) treats a message containing "Silahkan login" as an ended session. */
    static final String SESSION_OVER = "Sesi anda telah berakhir, Silahkan login kembali";
    static final String NEED_LOGIN = "Silahkan login terlebih dahulu";
    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern LOOSE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
    private static final Pattern REL = Pattern.compile("([+-])(\\d+)([smhd])");

    private J() {
    }

    /** Object from key/value pairs; a null value becomes JSON null. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(r, (String) kv[i], kv[i + 1]);
        return r;
    }

    static JsonObject put(JsonObject r, String k, Object v) {
        if (v == null) r.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) r.add(k, (JsonElement) v);
        else if (v instanceof Number) r.addProperty(k, (Number) v);
        else if (v instanceof Boolean) r.addProperty(k, (Boolean) v);
        else r.addProperty(k, v.toString());
        return r;
    }

    static JsonObject ok(String msg) {
        return o("success", 1, "message", msg);
    }

    static JsonObject fail(String msg) {
        return o("success", 0, "message", msg);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long n(JsonObject o, String k) {
        return num(s(o, k));
    }

    static long num(String v) {
        try {
            return Math.round(Double.parseDouble(v.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean isNum(String v) {
        return v.trim().matches("-?\\d+(\\.\\d+)?");
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        o.add(k, a);
        return a;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) r.add(e.getAsJsonObject());
        return r;
    }

    static JsonArray ja(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(x);
        return a;
    }

    static JsonArray ja(JsonElement... xs) {
        JsonArray a = new JsonArray();
        for (JsonElement x : xs) a.add(x);
        return a;
    }

    static boolean like(String hay, String needle) {
        return hay.toLowerCase().contains(needle.trim().toLowerCase());
    }

    /** Keeps every listed key present, as "" when missing or null (for the app's lateinit models). */
    static JsonObject full(JsonObject o, String... keys) {
        for (String k : keys) if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
        return o;
    }

    static <T> List<T> page(List<T> l, String page, int size) {
        int p = (int) Math.max(1, num(page));
        int from = Math.min(l.size(), (p - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long t) {
        return fmt(t, DATE);
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    /** Parses "y-M-d[ H:m[:s]]" loosely (the app sends e.g. "2019-10-1 8:5:00"); 0 when unreadable. */
    static long time(String v) {
        Matcher m = LOOSE.matcher(v == null ? "" : v.trim());
        if (!m.find()) return 0;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        return c.getTimeInMillis();
    }

    /** Seed notation "now", "now-2h", "now+1d+4h" (s, m, h, d) as a date string; null for other text. */
    static String relative(String v, long now) {
        if (!v.matches("now([+-]\\d+[smhd])*")) return null;
        long t = now;
        Matcher m = REL.matcher(v);
        while (m.find()) {
            long unit = "s".equals(m.group(3)) ? 1000L : "m".equals(m.group(3)) ? 60000L : "h".equals(m.group(3)) ? 3600000L : 86400000L;
            t += ("-".equals(m.group(1)) ? -1 : 1) * Long.parseLong(m.group(2)) * unit;
        }
        return fmt(t);
    }

    /** Phone in one form: digits only, leading 0 or 8 turned into 62. */
    static String phone(String v) {
        String d = v.replaceAll("[^0-9]", "");
        if (d.startsWith("0")) d = "62" + d.substring(1);
        else if (d.startsWith("8")) d = "62" + d;
        return d;
    }

    static double distanceKm(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1), dLo = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
