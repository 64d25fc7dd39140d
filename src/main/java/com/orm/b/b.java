/*
 * Keeps one list per class in a static map. The getter wraps the stored list in a synchronized
 * view, or returns null for a class that was never put.
 */
package com.orm.b;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b {
    private static Map listsByType = new HashMap();

    public static List a(Class type) {
        return listsByType.containsKey(type) ? Collections.synchronizedList((List) listsByType.get(type)) : null;
    }

    public static void a(Class type, List list) {
        listsByType.put(type, list);
    }
}
