// Stand-in for the B4J runtime: anywheresoftware.b4a.objects.SocketWrapper (TCP client socket with asynchronous connect).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Initialize(eventName) creates an unconnected socket; Connect connects on a background thread and then raises
 * &lt;en&gt;_Connected(Successful As Boolean) on ba on the FX thread with this wrapper as sender (LastException set
 * on failure). After Close, Initialize again before the next Connect.
 */
public class SocketWrapper extends AbsObjectWrapper<Socket> {
    private String eventName;

    public SocketWrapper() {
    }

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        setObject(new Socket());
    }

    /** Connects to host:port; timeoutMs 0 = the system default. */
    public void Connect(BA ba, String host, int port, int timeoutMs) {
        final Socket s = getObject();
        Thread t = new Thread(() -> {
            boolean ok;
            try {
                s.connect(new InetSocketAddress(host, port), Math.max(0, timeoutMs));
                s.setTcpNoDelay(true);
                ok = true;
            } catch (Exception e) {
                ba.setLastException(e);
                try {
                    s.close();
                } catch (IOException ignored) {
                    // failed anyway
                }
                ok = false;
            }
            ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[]{ok});
        }, "Socket.Connect");
        t.setDaemon(true);
        t.start();
    }

    public boolean getConnected() {
        Socket s = getObjectOrNull();
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() throws IOException {
        return getObject().getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return getObject().getOutputStream();
    }

    /** Closes the socket (again is harmless). */
    public void Close() {
        Socket s = getObjectOrNull();
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
            // closed anyway
        }
    }
}
