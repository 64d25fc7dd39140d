/*
 * Stores the app's account, server and service state as strings in one private preferences file,
 * behind static getters and setters with fixed keys and defaults. Before init sets the shared
 * prefs field, any getter or setter throws NullPointerException.
 */
package com.pelnora.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in its SharedPreferences; init(Context) binds them before any
 * getter or setter is used.
 */
public final class AppSettings {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file to this app; calling init again rebinds to the same file.
        prefs = context.getSharedPreferences("pelnora_settings", Context.MODE_PRIVATE);
    }

    private static String get(String key, String def) {
        // A key never written returns the given default, so each getter has a defined value on a
        // fresh install.
        return prefs.getString(key, def);
    }

    private static void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a put sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /** Subscriber id (IMSI) of the SIM last seen; "" until one was read. */
    public static String getImsi() {
        return get("imsi", "");
    }

    public static void setImsi(String value) {
        put("imsi", value);
    }

    /** Registered account (MSISDN); "" while the device is not registered. */
    public static String getAccount() {
        return get("account", "");
    }

    public static void setAccount(String value) {
        put("account", value);
    }

    /** SIP password of the account. */
    public static String getPassword() {
        return get("password", "");
    }

    public static void setPassword(String value) {
        put("password", value);
    }

    /** Service switch: "off" lets PelnoraService log in, "on" keeps it stopped. */
    public static String getServiceSwitch() {
        // Defaults to "on", so the service stays stopped until something writes "off".
        return get("switch", "on");
    }

    public static void setServiceSwitch(String value) {
        put("switch", value);
    }

    /** Connection status: "Connecting", "Connected" or "Disconnected". */
    public static String getStatus() {
        return get("status", "Disconnected");
    }

    public static void setStatus(String value) {
        put("status", value);
    }

    /** SIP server address; "" until PhoneUtils.toggleServerAddress first sets it. */
    public static String getServer() {
        return get("server", "");
    }

    public static void setServer(String value) {
        put("server", value);
    }

    /** PLMN (MCC+MNC) the device was registered on. */
    public static String getPlmn() {
        return get("plmn", "");
    }

    public static void setPlmn(String value) {
        put("plmn", value);
    }
}
