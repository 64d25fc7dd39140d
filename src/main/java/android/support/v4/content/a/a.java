package android.support.v4.content.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in its SharedPreferences; a(Context) binds them before any
 * getter or setter is used.
 */
public final class a {
    private static SharedPreferences prefs;

    public static void a(Context context) {
        prefs = context.getSharedPreferences("pelnora_settings", Context.MODE_PRIVATE);
    }

    private static String get(String key, String def) {
        return prefs.getString(key, def);
    }

    private static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Subscriber id (IMSI) of the SIM last seen; "" until one was read. */
    public static String a() {
        return get("imsi", "");
    }

    public static void a(String value) {
        put("imsi", value);
    }

    /** Registered account (MSISDN); "" while the device is not registered. */
    public static String b() {
        return get("account", "");
    }

    public static void b(String value) {
        put("account", value);
    }

    /** SIP password of the account. */
    public static String c() {
        return get("password", "");
    }

    public static void c(String value) {
        put("password", value);
    }

    /** Service switch: "off" lets PelnoraService log in, "on" keeps it stopped. */
    public static String d() {
        return get("switch", "on");
    }

    public static void d(String value) {
        put("switch", value);
    }

    /** Connection status: "Connecting", "Connected" or "Disconnected". */
    public static String e() {
        return get("status", "Disconnected");
    }

    public static void e(String value) {
        put("status", value);
    }

    /** SIP server address; "" until PhoneUtils.toggleServerAddress first sets it. */
    public static String f() {
        return get("server", "");
    }

    public static void f(String value) {
        put("server", value);
    }

    /** PLMN (MCC+MNC) the device was registered on. */
    public static String g() {
        return get("plmn", "");
    }

    public static void g(String value) {
        put("plmn", value);
    }
}
