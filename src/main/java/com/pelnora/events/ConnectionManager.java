/*
 * Holds one static ConnectionListener and forwards connect and disconnect calls to it. Calls made
 * before setListener, or after setting null, do nothing.
 */
package com.pelnora.events;

public final class ConnectionManager {

    private static ConnectionManager instance;

    private static ConnectionListener listener;

    /**
     * Created lazily on first call. The listener is static, so it is shared by every caller.
     */
    public static ConnectionManager getInstance() {

        if (instance == null) {
            instance = new ConnectionManager();

        }
        return instance;
    }

    public static void setListener(ConnectionListener listener) {
        ConnectionManager.listener = listener;
    }

    public static void connect() {
        if (listener != null)
            listener.onConnect();
    }

    public static void disconnect() {
        if (listener != null)
            listener.onDisconnect();
    }

}
