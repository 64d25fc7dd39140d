/*
 * Runs STUN checks through the native module. init registers the reply callback and broadcast
 * manager, stunAlloc returns an object id, and stunCheck sends that id a request with the server
 * address, port and UDP send count. Result messages are broadcast as EVENT_STUN_RESULT with the
 * message's source id and result, and the caller releases the id with stunFree.
 */
package com.huawei.rcs.caasstun;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.sci.SciLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspStun;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

/**
 *@brief 这是对外提供的接口
 */
public class CaasStun {

	public static final String EVENT_STUN_RESULT = "com.huawei.rcs.login.STUN_RESULT";
	public static final String PARAM_STUN_RESULT = "stun_result";
	public static final String PARAM_STUN_ID = "stun_id";

	/**
	 * Result values a receiver can compare with the stun_result extra.
	 */
	public static final int EN_USTUN_RESULT_NOT_DETECT = 0;
	public static final int EN_USTUN_RESULT_NORMAL_RSP = 1;
	public static final int EN_USTUN_RESULT_NOT_RSP = 2;

	static LocalBroadcastManager localBroadcastManager;

	public static int init(Context context) {
		SciLog.logApi("CaasStun", "init");
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		return UspStun.setCallback(msgCallback);
	}
    
	public static int stunAlloc() {
		return UspStun.objAlloc(UspSys.getInitialInstanceId(), 0);
	}
    
	/**
	 * The object id is not validated here, and the native send result is returned as is.
	 */
	public static int stunCheck(int stunObjId, String ipStunServerIP, int udusStunServerPort, int uiUDPSendTimes) {
		int InstanceId = UspSys.getInitialInstanceId();
		SciLog.logApi("CaasStun", "stunCheck");

		UspMessage stun_msg = new UspMessage(InstanceId, 7, 0, stunObjId,
		        0); // stun check request
		stun_msg.addString(0, ipStunServerIP);
		stun_msg.addUint(1, udusStunServerPort);
		stun_msg.addUint(2, uiUDPSendTimes);
		
		return stun_msg.send();
	}
	
	/**
	 * Non-positive ids are treated as having nothing to free, and the method always returns 0.
	 */
	public static int stunFree(int stunObjId) {
		if (stunObjId > 0) {
			UspStun.objFree(stunObjId);
		}		
		return 0;
	}

	private static UspSysCb msgCallback = new UspSysCb() {
		public int onRecvMsg(UspMessage msg) {
			// Field 10 is read before the switch, whatever the message type.
			int stun_on_result = msg.getUint(10, 0);
			switch (msg.getMsg())
			{
				case 100: // stun result notification
				{
					Intent intent = new Intent(EVENT_STUN_RESULT);
					// The source resource id becomes the stun id extra.
					intent.putExtra(PARAM_STUN_ID, msg.getSrcResId());
					intent.putExtra(PARAM_STUN_RESULT, stun_on_result);
					localBroadcastManager.sendBroadcast(intent);
					SciLog.logNty("CaasStun", "EVENT_STUN_RESULT: " + stun_on_result);
					break;
				}
				default:
					break;
			}
			return 0;
		}
	};
}
