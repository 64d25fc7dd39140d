// Stand-in for the vendor SDK's native USP engine's message (com.huawei.usp.UspMessage).
package com.huawei.usp;

import java.util.HashMap;

/**
 * A message between a module's object and the engine: header ids and tagged values. send() hands
 * a request to the stand-in engine, whose server answers it with the module's notification.
 */
public class UspMessage {
    private final int instanceId;
    private final int pid;
    private final int srcResId;
    private final int msg;
    private int dstResId;
    private final HashMap<Integer, Object> values = new HashMap<Integer, Object>();

    public UspMessage(int instanceId, int pid, int len, int objId, int msgId) {
        this.instanceId = instanceId;
        this.pid = pid;
        this.srcResId = objId;
        this.msg = msgId;
    }

    public void addString(int tag, String value) { values.put(tag, value); }
    public void addUint(int tag, int value) { values.put(tag, value); }
    public String getString(int tag) { return (String) values.get(tag); }

    public int getUint(int tag, int dft) {
        Object value = values.get(tag);
        return value instanceof Integer ? (Integer) value : dft;
    }

    public int getMsg() { return msg; }
    public int getSrcResId() { return srcResId; }
    public int getDstResId() { return dstResId; }

    /**
     * Each request is answered: OMP (69) answers a self-open message with result 0 and no body;
     * STUN (7) answers a check with its result (UspStun); media-rmt (79) answers a share (0) or
     * release (2) request with its status in its notification (1 or 3) for the object's call.
     */
    public int send() {
        UspMessage nty;
        UspSysCb cb;
        if (pid == 69) {
            nty = new UspMessage(instanceId, pid, 0, srcResId, UspOmp.EV_OMP_OPENAPI_RSP_NTY);
            nty.dstResId = srcResId;
            nty.addUint(0, 0);
            nty.addUint(2, getUint(2, 0));
            cb = UspOmp.callback;
        } else if (pid == 7) {
            UspStun.check(this, new UspMessage(instanceId, pid, 0, srcResId, 100));
            return 0;
        } else {
            nty = new UspMessage(instanceId, pid, 0, srcResId, msg + 1);
            nty.dstResId = UspSys.owner(srcResId);
            nty.addUint(0, UspMediaRmt.answer(srcResId, msg, getString(1)));
            cb = UspMediaRmt.callback;
        }
        UspSys.deliver(cb, nty);
        return 0;
    }
}
