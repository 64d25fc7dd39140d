// Stand-in for the vendor RCS SDK's class com.huawei.rcs.stg.NatStgHelper (media transport of the native engine).
package com.huawei.rcs.stg;

/**
 * The NAT media transport helper that SysApi.loadStg gives the engine.
 */
public class NatStgHelper {
}
