// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.MeetingAttendee.
package com.huawei.rcs.call;

/**
 * An attendee of an instant conference.
 */
public class MeetingAttendee {
    private String name;
    private String number;
    private String leftNumber;
    private String rightNumber;
    private String smsNumber;
    private String email;
    private String accountId;
    private int role;

    public String getName() { return name; }
    public String getNumber() { return number; }
    public String getLeftNumber() { return leftNumber; }
    public String getRightNumber() { return rightNumber; }
    public String getSmsNumber() { return smsNumber; }
    public String getEmail() { return email; }
    public String getAccountId() { return accountId; }
    public int getRole() { return role; }
}
