/*
 * Bridges app calls to the native remote-media module and reports its replies as local broadcasts.
 * shareAssistant and releaseAssistant each send a request bound to a per-call object id, which
 * getOrAllocObjId reuses from objIdMap or allocates. The static callback reads each reply's call
 * id and status, frees and forgets that call's object for terminal statuses, then broadcasts both
 * values. init must succeed before either request method, which otherwise returns ZFAILED, and it
 * also installs the callback and the broadcast manager that the callback uses.
 */
package com.huawei.rcs.caasmediarmt;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.sci.SciLog;
import com.huawei.usp.UspMediaRmt;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

import java.util.concurrent.ConcurrentHashMap;

/**
 *@brief 这是对外提供的接口
 */
public class CaasMediaRmt {

	/**
	 * Action of the broadcast sent for every share reply, whatever its status; the call id extra
	 * is a long and the status extra an int.
	 */
	public static final String EVENT_CAAS_MEDIA_RMT_SHARE_ASSISTANT_STATUS =
	        "com.huawei.rcs.caasmediarmt.SHARE_ASSISTANT_STATUS";
	public static final String EVENT_CAAS_MEDIA_RMT_RELEASE_ASSISTANT_STATUS =
	        "com.huawei.rcs.caasmediarmt.RELEASE_ASSISTANT_STATUS";

	public static final String CAAS_MEDIA_RMT_IE_CALL_ID = "call_id";
	public static final String CAAS_MEDIA_RMT_IE_STATUS = "status";

	/**
	 * Reply statuses copied into the status extra; the callback uses SUCCESS, BUSY and TCP_CLOSED
	 * to decide whether a call's object is freed.
	 */
	public static final int CAAS_MEDIA_RMT_STATUS_SUCCESS = 0x0;
	public static final int CAAS_MEDIA_RMT_STATUS_UNKNOWN = 0x1;
	public static final int CAAS_MEDIA_RMT_STATUS_BUSY = 0x2;
	public static final int CAAS_MEDIA_RMT_STATUS_INVALID_CALL_ID = 0x3;
	public static final int CAAS_MEDIA_RMT_STATUS_INVALID_IP = 0x4;
	public static final int CAAS_MEDIA_RMT_STATUS_INVALID_PORT = 0x5;
	public static final int CAAS_MEDIA_RMT_STATUS_INVALID_ASSISTANT_VIEW = 0x6;
	public static final int CAAS_MEDIA_RMT_STATUS_CONNECT_SERVER_ERR = 0x7;
	public static final int CAAS_MEDIA_RMT_STATUS_SEND_MESSAGE_ERR = 0x8;
	public static final int CAAS_MEDIA_RMT_STATUS_NETWORK_ERR = 0x9;
	public static final int CAAS_MEDIA_RMT_STATUS_SERVER_ERR = 0xa;
	public static final int CAAS_MEDIA_RMT_STATUS_SENDIGN_ERR = 0xb;
	public static final int CAAS_MEDIA_RMT_STATUS_GETTOKEN_ERR = 0xc;
	public static final int CAAS_MEDIA_RMT_STATUS_USER_CHOOSE_TIMEOUT = 0xd;
	public static final int CAAS_MEDIA_RMT_STATUS_USER_DISAGREE_SHARE_ASSISTANT = 0xe;
	public static final int CAAS_MEDIA_RMT_STATUS_TCP_CLOSED = 0xf;

	/**
	 * Returned by init and by the early failure paths of the request methods; a sent request
	 * instead returns the value of msg.send().
	 */
	public static final int ZOK = 0;
	public static final int ZFAILED = 1;

	static final String TAG = CaasMediaRmt.class.getName();

	/**
	 * Makes repeated init calls no-ops and makes both request methods fail until init has
	 * succeeded.
	 */
	private static boolean initialized = false;
	/**
	 * Maps a call id, boxed as Long, to its native object id, boxed as Integer; an entry lives
	 * from the first request for that call until a terminal reply or destroy.
	 */
	static ConcurrentHashMap objIdMap = new ConcurrentHashMap();
	static LocalBroadcastManager localBroadcastManager;

	private static UspSysCb msgCallback = new UspSysCb() {
		@Override
		public int onRecvMsg(UspMessage msg) {
			// The destination resource id is read as the call id that keys objIdMap.
			long callId = msg.getDstResId();
			// Status is read before the switch, so it is also logged for messages the switch
			// ignores.
			int status = msg.getUint(0, 1);
			SciLog.d(TAG, "media rmt recv msg: " + msg.getMsg() + ", callId: " + callId + ", status: " + status);
			switch (msg.getMsg()) {
				case 1: // share assistant notification
                {
                    // status不是busy和success时，释放句柄
                    if (status != CAAS_MEDIA_RMT_STATUS_SUCCESS && CAAS_MEDIA_RMT_STATUS_BUSY != status) {
                        // The containsKey check skips freeing when this call has no stored object.
                        if (objIdMap.containsKey(callId)) {
                            UspMediaRmt.objFree((Integer) (objIdMap.get(callId)));
                            objIdMap.remove(callId);
                        }
                    }
                    
                    Intent intent = new Intent(EVENT_CAAS_MEDIA_RMT_SHARE_ASSISTANT_STATUS);
                    intent.putExtra(CAAS_MEDIA_RMT_IE_CALL_ID, callId);
                    intent.putExtra(CAAS_MEDIA_RMT_IE_STATUS, status);
                    localBroadcastManager.sendBroadcast(intent);
                    SciLog.logNty(TAG, "send EVENT_CAAS_MEDIA_RMT_SHARE_ASSISTANT_STATUS, status: " + status);
                    break;
                }
                case 3: // release assistant notification
                {
                    // status为success 或 tcp closed时，释放句柄
                    if (status == CAAS_MEDIA_RMT_STATUS_SUCCESS || CAAS_MEDIA_RMT_STATUS_TCP_CLOSED == status) {
                        if (objIdMap.containsKey(callId)) {
                            UspMediaRmt.objFree((Integer) (objIdMap.get(callId)));
                            objIdMap.remove(callId);
                        }
                    }

                    Intent intent = new Intent(EVENT_CAAS_MEDIA_RMT_RELEASE_ASSISTANT_STATUS);
                    intent.putExtra(CAAS_MEDIA_RMT_IE_CALL_ID, callId);
                    intent.putExtra(CAAS_MEDIA_RMT_IE_STATUS, status);
                    localBroadcastManager.sendBroadcast(intent);
                    SciLog.logNty(TAG, "send EVENT_CAAS_MEDIA_RMT_RELEASE_ASSISTANT_STATUS, status: " + status);
                    break;
                }
				default:
					SciLog.i(TAG, "media rmt recv undeal msg: " + msg.getMsg());
					break;
			}
			return 0;
		}
	};

	/**
	 * If the native initial call fails, initialized stays false and a later init retries; the map,
	 * callback and broadcast manager are set only after success.
	 */
	public static int init(Context context) {
		if (initialized) {
			return ZOK;
		}
		SciLog.logApi(TAG, "init");
		int iRet = UspMediaRmt.initial();
		if (0 != iRet) {
			SciLog.e(TAG, "init fail");
			return ZFAILED;
		}
		initialized = true;
		objIdMap.clear();
		UspMediaRmt.setCallback(msgCallback);
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		return ZOK;
	}

	/**
	 * Drops all map entries before the native module is destroyed; after this, init can run again.
	 */
	public static void destroy() {
		if (initialized) {
			SciLog.logApi(TAG, "destroy");
			objIdMap.clear();
			UspMediaRmt.destroy();
			initialized = false;
		}
	}

	/**
	 * Synchronized so that two concurrent requests for one call cannot both allocate. On failure
	 * it returns 0 and stores nothing, so the next request retries. For example, the first request
	 * for call 5 allocates and stores an id, and releaseAssistant(5) then reuses it.
	 */
	private static synchronized int getOrAllocObjId(int instanceId, long callId) {
		int id = 0;
		Object stored = objIdMap.get(callId);
		if (null != stored) {
			id = (Integer) stored;
		} else {
			id = UspMediaRmt.objAlloc(instanceId, (int) callId);
			if (0 == id) { // allocate fail
				return 0;
			}
			objIdMap.put(callId, id);
		}
		return id;
	}

	public static int shareAssistant(long callId, String ip, int port) {
		if (!initialized) {
			return ZFAILED;
		}
		SciLog.logApi(TAG, "shareAssistant callId: " + callId + ", ip: " + ip + ", port: " + port);

		int instanceId = UspSys.getInitialInstanceId();
		int objId = getOrAllocObjId(instanceId, callId);
		if (0 == objId) {
			SciLog.e(TAG, "shareAssistant get obj id fail");
			return ZFAILED;
		}
		// Built the same way as in releaseAssistant except for the final argument.
		UspMessage msg =
		        new UspMessage(instanceId, 79, 0, objId,
		                0); // share assistant request
		msg.addString(1, ip);
		msg.addUint(2, port);
		// The mask field is always sent as 0xFFFF.
		msg.addUint(3, 0xFFFF); // mask
		return msg.send();
	}

	/**
	 * A call with no stored object gets one allocated here before the release is sent.
	 */
	public static int releaseAssistant(long callId) {
		if (!initialized) {
			return ZFAILED;
		}
		SciLog.logApi(TAG, "releaseAssistant callId: " + callId);

		int instanceId = UspSys.getInitialInstanceId();
		int objId = getOrAllocObjId(instanceId, callId);
		if (0 == objId) {
			SciLog.e(TAG, "releaseAssistant get obj id fail");
			return ZFAILED;
		}
		UspMessage msg =
		        new UspMessage(instanceId, 79, 0, objId,
		                2); // release assistant request
		return msg.send();
	}
}
