// Stand-in for the vendor RCS SDK's class com.huawei.rcs.call.MeetingParams.
package com.huawei.rcs.call;

import java.util.List;

/**
 * The parameters of an instant conference.
 */
public class MeetingParams {
    private String startTime;
    private int timeZone;
    private long length;
    private int size;
    private String subject;
    private int mediaType;
    private String language;
    private String userType;
    private String scheduleName;
    private boolean autoInvite;
    private boolean allowRecord;
    private int encryptMode;
    private boolean autoProlong;
    private boolean autoRecord;
    private boolean waitChairman;
    private boolean cycleType;
    private int imageType;
    private int switchMode;
    private List attendeeList;

    public String getStartTime() { return startTime; }
    public int getTimeZone() { return timeZone; }
    public long getLength() { return length; }
    public int getSize() { return size; }
    public String getSubject() { return subject; }
    public int getMediaType() { return mediaType; }
    public String getLanguage() { return language; }
    public String getUserType() { return userType; }
    public String getScheduleName() { return scheduleName; }
    public boolean isAutoInvite() { return autoInvite; }
    public boolean isAllowRecord() { return allowRecord; }
    public int getEncryptMode() { return encryptMode; }
    public boolean isAutoProlong() { return autoProlong; }
    public boolean isAutoRecord() { return autoRecord; }
    public boolean isWaitChairman() { return waitChairman; }
    public boolean isCycleType() { return cycleType; }
    public int getImageType() { return imageType; }
    public int getSwitchMode() { return switchMode; }
    public List getAttendeeList() { return attendeeList; }
}
