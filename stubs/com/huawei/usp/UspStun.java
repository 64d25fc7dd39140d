// Stand-in for the vendor SDK's native USP engine's STUN module (com.huawei.usp.UspStun).
package com.huawei.usp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The STUN module: its objects and its notification callback. A check really asks the server,
 * over UDP from this machine.
 */
public class UspStun {
    static UspSysCb callback;

    public static int setCallback(UspSysCb cb) {
        callback = cb;
        return 0;
    }

    public static int objAlloc(int instanceId, int x) { return UspSys.alloc(x); }
    public static void objFree(int objId) { UspSys.free(objId); }

    /** Runs the check of the request (server 0, port 1, sends 2) on a thread of its own and delivers its result (10) in the notification. */
    static void check(final UspMessage request, final UspMessage nty) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                nty.addUint(10, result(request.getString(0), request.getUint(1, 0), request.getUint(2, 0)));
                UspSys.deliver(callback, nty);
            }
        }).start();
    }

    /**
     * Sends a Binding Request (RFC 5389) up to sends times, waiting 500 ms each: 1 when a Binding
     * Success Response with its transaction id comes back, 2 when none does, 0 when there is no
     * server, port or send to try.
     */
    static int result(String server, int port, int sends) {
        if (server == null || server.length() == 0 || port <= 0 || sends <= 0) {
            return 0;
        }
        byte[] request = new byte[20];
        request[1] = 0x01;
        request[4] = 0x21;
        request[5] = 0x12;
        request[6] = (byte) 0xA4;
        request[7] = 0x42;
        byte[] id = new byte[12];
        new SecureRandom().nextBytes(id);
        System.arraycopy(id, 0, request, 8, 12);
        byte[] reply = new byte[548];
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(500);
            InetAddress address = InetAddress.getByName(server);
            for (int i = 0; i < sends; i++) {
                socket.send(new DatagramPacket(request, request.length, address, port));
                DatagramPacket packet = new DatagramPacket(reply, reply.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (packet.getLength() >= 20 && reply[0] == 0x01 && reply[1] == 0x01
                        && Arrays.equals(Arrays.copyOfRange(reply, 4, 20), Arrays.copyOfRange(request, 4, 20))) {
                    return 1;
                }
            }
        } catch (IOException e) {
            // an unknown server or an unreachable network: no response
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return 2;
    }
}
