// Stand-in for the vendor SDK's native engine's parameter buffers (com.huawei.sci.SciXBuffer).
package com.huawei.sci;

/**
 * Parameter buffers passed with calls. The stand-in engine reads no parameters: it only hands out
 * buffer ids (0 is a failure).
 */
public class SciXBuffer {
    private static long lastId;

    public static long XBufCreate(String name) { return ++lastId; }
    public static void XBufAddUInt(long buf, int key, int value) {}
    public static void XBufAddInt(long buf, int key, int value) {}
    public static void XBufAddLong(long buf, int key, long value) {}
    public static void XBufAddStr(long buf, int key, String value) {}
    public static void XBufAddBool(long buf, int key, boolean value) {}
    public static void XBufDelete(long buf) {}
}
