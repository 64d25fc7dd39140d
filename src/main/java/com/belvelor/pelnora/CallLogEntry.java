/*
 * Plain holder for one row's contact name, number and direction string; the fragment argument is
 * not stored.
 */
package com.belvelor.pelnora;

final class CallLogEntry {

    public String contactName;
    public String number;
    public String callType;

    public CallLogEntry(CallLogFragment callLogFragment, String name,
                        String phoneNumber, String type) {
        contactName = name;
        number = phoneNumber;
        callType = type;
    }
}
