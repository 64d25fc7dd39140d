// Stand-in for the vendor SDK's native engine's statistics upload (com.huawei.sci.SciUplog).
package com.huawei.sci;

/**
 * Statistics the engine uploads to the vendor; the stand-in uploads nothing.
 */
public class SciUplog {
    public static void logStatic(String module, String item, String rate, boolean autoTest) {}
}
