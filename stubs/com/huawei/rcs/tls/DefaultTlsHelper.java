// Stand-in for the vendor RCS SDK's class com.huawei.rcs.tls.DefaultTlsHelper (TLS for the native engine).
package com.huawei.rcs.tls;

/**
 * The default TLS helper that SysApi.loadTls gives the engine.
 */
public class DefaultTlsHelper {
}
