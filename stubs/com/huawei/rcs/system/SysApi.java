// Stand-in for the vendor RCS SDK's class com.huawei.rcs.system.SysApi.
package com.huawei.rcs.system;

import com.huawei.rcs.stg.NatStgHelper;
import com.huawei.rcs.tls.DefaultTlsHelper;

/**
 * Loads helpers into the engine; the stand-in engine uses no TLS or NAT transport.
 */
public class SysApi {
    public static void loadTls(DefaultTlsHelper helper) {
    }

    public static void loadStg(NatStgHelper helper) {
    }
}
