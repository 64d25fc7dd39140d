/*
 * Rebuilds each received SMS text from its PDUs and keeps it only if it names the service. After
 * each insert, it removes one message through deleteFirstMessage once the count passes ten.
 */
package com.pelnora.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import com.pelnora.database.InboxDao;

/**
 * Stores incoming SMS texts that mention PelnoraTalk or Pelnora Talk in InboxDao.
 */
public class SmsListener extends BroadcastReceiver {
    private String messageBody;
    private InboxDao messageStore;

    @Override
    public void onReceive(Context mContext, Intent intent) {
        // A new InboxDao is made for every broadcast, including ones with other actions.
        messageStore = new InboxDao(mContext);
        
        if (intent.getAction().equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)){
                Bundle bundle = intent.getExtras();
                SmsMessage[] msgs = null;
                if(bundle !=null){
                    try{
                    final Object[] pdus = (Object[]) bundle.get("pdus");

                    // A missing pdus extra throws at pdus.length. An empty array throws at
                    // msgs[0]. The catch logs either case and nothing is stored.
                    msgs = new SmsMessage[pdus.length];
                    for (int i=0; i<msgs.length; i++){
                        msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);

                    }

                    // Pick out the first SMS and check if it is a multipart SMS
                    final SmsMessage sms = msgs[0];
                    // Multipart bodies are joined in PDU order, so the parts "Pelnora" and " Talk"
                    // give "Pelnora Talk".
                    if (msgs.length == 1 || sms.isReplace()) {
                        messageBody = sms.getDisplayMessageBody();
                    } else {
                        StringBuilder bodyText = new StringBuilder();
                        for (int i = 0; i < msgs.length; i++) {
                            bodyText.append(msgs[i].getMessageBody());
                        }
                        messageBody = bodyText.toString();
                        Log.d("DDDDDDDDDDDDDDpppppppppp",messageBody);
                    }

                    // The match is case-sensitive, so "pelnora talk" is not stored.
                    if(messageBody.contains("PelnoraTalk") || messageBody.contains("Pelnora Talk")){
                    Long dateTime = System.currentTimeMillis();
                    String timestamp = dateTime.toString();

                    // The body fills both of the first two arguments. The timestamp is the current
                    // time in milliseconds, as a decimal string.
                    messageStore.addMessage(messageBody, messageBody, timestamp);
                  
                        // Checked once per insert, so at most one message is removed per SMS.
                        if(messageStore.getMessageCount()>10){
                        messageStore.deleteFirstMessage();
                        }
                }
                }catch(Exception e){
                    Log.e("SmsListener", "The SMS was not stored", e);
                }
            }
        }

    }

}
