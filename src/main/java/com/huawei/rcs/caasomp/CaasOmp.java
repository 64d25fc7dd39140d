/*
 * Wraps the native OMP module. Static init and destroy start and stop it, initSetBack installs the
 * reply callback and broadcast manager, and the add and remove methods pass plugin ids through.
 * sendSelfOpenMsg allocates an object and sends a request tagged with a business type. Replies of
 * type EV_OMP_OPENAPI_RSP_NTY go to sendOmpBroadCast, which copies their fields into a local
 * broadcast and then frees the reply's source object.
 */
package com.huawei.rcs.caasomp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.sci.SciLog;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspOmp;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

/**
 *@brief 这是对外提供的接口
 */
public class CaasOmp
{

	public static final String BROADCAST_OMP_SELFOPEN_MSG = "com.huawei.rcs.caasomp.CaasOmp.BROADCAST_OMP_SELFOPEN_MSG";
	public static final int OMP_DFT_PRIORITY = 110;

	public static final String PARAM_OMP_SELFOPEN_BUSI_TYPE = "business_type";
	public static final String PARAM_OMP_SELFOPEN_RETCODE = "result_code";
	public static final String PARAM_OMP_SELFOPEN_MSGID = "message_id";
	public static final String PARAM_OMP_SELFOPEN_MSGBODY_LEN = "message_body_len";
	public static final String PARAM_OMP_SELFOPEN_MSGBODY = "message_body";

	/**
	 * Holds only the object allocated by the latest sendSelfOpenMsg; each call overwrites it.
	 */
	private int ompId = 0;
	private static LocalBroadcastManager localBroadcastManager = null;

	public static void destroy()
	{
		UspOmp.destroy();
	}
	public static void init() {
		SciLog.logApi("CaasOmp", "CaasOmp init.");
		UspOmp.initial();
	}
	/**
	 * Kept separate from init, and it must run before replies arrive because sendOmpBroadCast
	 * broadcasts through this manager.
	 */
	public static void initSetBack(Context context) {
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		UspOmp.setCallback(msgCallback);
	}
	public int close() {
		return 0;
	}
	public static int addPlugin(int plugin_id) {
		return UspOmp.loginAddPlugin(plugin_id);
	}
	public static int rmvPlugin(int plugin_id) {
		return UspOmp.loginRmvPlugin(plugin_id);
	}
	/**
	 * Allocates a new object on every call and passes iLenBody both to the allocation and to the
	 * message; the allocation result is sent without a check.
	 */
	public int sendSelfOpenMsg(int iBusiNessType, int iLenBody) {
		ompId = UspOmp.objAlloc(UspSys.getInitialInstanceId(), iLenBody);
		SciLog.logApi("CaasOmp", "sendSelfOpenMsg: this.iOmpId = " + this.ompId);
		UspMessage send_msg = new UspMessage(UspSys.getInitialInstanceId(), 69,
		        iLenBody, ompId, 10);
		send_msg.addUint(2, iBusiNessType);
		return send_msg.send();
	}

	/**
	 * Reads the return code from field 0, the business type from field 2, the body from field 3
	 * and the body length from field 4. It broadcasts them under strBc and returns 0.
	 */
	public static int sendOmpBroadCast(UspMessage omp_msg, String strBc) {
		Intent intent = new Intent(strBc);

		int iSrcResId = omp_msg.getSrcResId();

		int iRetCode = omp_msg.getUint(0, 0);
		int iCookie = omp_msg.getDstResId();
		int iBusiNessType = omp_msg.getUint(2, 0);
		int iLenBody = omp_msg.getUint(4, 0);
		String strMsgBody = omp_msg.getString(3);

		SciLog.logNty("CaasOmp", "mOnRecvOmpMsg: iCookie = " + iCookie + ", iRetCode = " + iRetCode
		        + ", iBusiNessType = " + iBusiNessType);
		SciLog.logNty("CaasOmp", "mOnRecvOmpMsg: iLenBody = " + iLenBody + ", strMsgBody = " + strMsgBody);
		SciLog.logNty("CaasOmp", "mOnRecvOmpMsg: iDstResId = " + iSrcResId);

		intent.putExtra(PARAM_OMP_SELFOPEN_BUSI_TYPE, iBusiNessType);
		intent.putExtra(PARAM_OMP_SELFOPEN_RETCODE, iRetCode);
		// The message id extra carries the reply's destination resource id.
		intent.putExtra(PARAM_OMP_SELFOPEN_MSGID, iCookie);
		intent.putExtra(PARAM_OMP_SELFOPEN_MSGBODY_LEN, iLenBody);
		intent.putExtra(PARAM_OMP_SELFOPEN_MSGBODY, strMsgBody);

		localBroadcastManager.sendBroadcast(intent);

		// Freed only after broadcasting, because all values were already copied into the intent; a
		// non-positive id is skipped.
		if (iSrcResId > 0) {
			UspOmp.objFree(iSrcResId);
		}

		return 0;
	}

	private static UspSysCb msgCallback = new UspSysCb() {
		public int onRecvMsg(UspMessage msg) {
			switch (msg.getMsg())
			{
				// 对端应答
				case UspOmp.EV_OMP_OPENAPI_RSP_NTY:
				{
					sendOmpBroadCast(msg, BROADCAST_OMP_SELFOPEN_MSG);
				}
				break;
				default:
					break;
			}

			return 0;
		}

	};
}
