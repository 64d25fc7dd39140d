package com.orm.b;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b {
    /**
     * The map itself is unsynchronized; only the returned list view is wrapped.
     */
    private static Map a = new HashMap();

    public static List a(Class type) {
        // Returns null for an unregistered type and a new synchronized wrapper on every call.
        return a.containsKey(type) ? Collections.synchronizedList((List) a.get(type)) : null;
    }

    public static void a(Class type, List list) {
        a.put(type, list);
    }
}
