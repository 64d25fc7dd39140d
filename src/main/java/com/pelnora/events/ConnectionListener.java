/*
 * Callback pair that ConnectionManager calls from its connect and disconnect methods.
 */
package com.pelnora.events;

public interface ConnectionListener {

    public void onConnect();

    public void onDisconnect();
}
