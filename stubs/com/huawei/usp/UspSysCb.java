// Stand-in for the vendor SDK's native USP engine's callback (com.huawei.usp.UspSysCb).
package com.huawei.usp;

/**
 * Receives a module's notifications from the USP engine.
 */
public interface UspSysCb {
    int onRecvMsg(UspMessage msg);
}
