/*
 * Empty marker posted on the EventBus after the stored connection status changes.
 */
package com.pelnora.events;

public final class ConnectionEvent {
}
