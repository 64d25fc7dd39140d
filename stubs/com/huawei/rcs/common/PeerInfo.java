// Stand-in for the vendor RCS SDK's class com.huawei.rcs.common.PeerInfo.
package com.huawei.rcs.common;

import java.io.Serializable;

/**
 * The far end of a call: display name, number and SIP URI.
 */
public class PeerInfo implements Serializable {
    private final String name;
    private final String number;
    private String uri;

    public PeerInfo(String name, String number, String uri) {
        this.name = name;
        this.number = number;
        this.uri = uri;
    }

    public PeerInfo(String name, String number) {
        this(name, number, null);
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
