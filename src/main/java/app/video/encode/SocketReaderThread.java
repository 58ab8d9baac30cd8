/*
 * Background thread that reads a connection's input four bytes at a time until the connection's
 * socket is cleared. A SocketException only clears the socket. Any other IOException, including
 * end of stream from readFully, is logged first and then clears it, and clearing the socket ends
 * the loop.
 */
package app.video.encode;

import app.core.log.Logger;
import java.io.IOException;
import java.net.SocketException;

class SocketReaderThread extends Thread {

    private static final String[] lookupKeys = new String[] {
        "".intern(),
        "".intern()
    };

    private final ConnectionState owner;

    SocketReaderThread(ConnectionState owner) {
        this.owner = owner;
    }

    public void run() {
        byte[] data = new byte[4];

        // readFully blocks until all four bytes arrive, so the socket is rechecked only between
        // reads.
        while (ConnectionState.socketOf(owner) != null) {
            try {
                ConnectionState.inputOf(owner).readFully(data);
            } catch (SocketException e) {
                // The socket was closed or broke: stop reading.
                ConnectionState.setSocket(owner, null);
            } catch (IOException e) {
                Logger.log(lookupKeys[0], lookupKeys[1] + e.getMessage());
                ConnectionState.setSocket(owner, null);
            }
        }
    }
}
