// Stand-in for the B4J runtime: anywheresoftware.b4a.randomaccessfile.AsyncStreams (background reading/writing of a stream pair, optionally with 4-byte length prefixes).
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A reader thread and a writer thread over an input/output stream pair. Events, raised on ba on the FX thread with
 * this object as sender: &lt;en&gt;_NewData(Buffer() As Byte), &lt;en&gt;_Error (LastException set), and
 * &lt;en&gt;_Terminated (the other side closed the stream). Close() stops both threads and raises nothing.
 * In prefix mode every message is sent and received as a 4-byte length (big or little endian) plus the bytes, so
 * NewData always gets one whole message; in plain mode NewData gets whatever bytes arrived.
 */
public class AsyncStreams {
    /** Largest accepted prefix-mode message. */
    public static final int MAX_MESSAGE = 100 * 1024 * 1024;
    private static final byte[] STOP = new byte[0];

    private BA ba;
    private String eventName;
    private InputStream in;
    private OutputStream out;
    private boolean prefix, bigEndian;
    private volatile boolean closed = true;
    private LinkedBlockingQueue<byte[]> queue;
    private Thread reader, writer;

    public AsyncStreams() {
    }

    /** Plain mode. in or out may be null (write only / read only). */
    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        start(ba, in, out, eventName, false, false);
    }

    /** Prefix mode: messages framed by a 4-byte length, little endian unless bigEndian. */
    public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
        start(ba, in, out, eventName, true, bigEndian);
    }

    private synchronized void start(BA ba, InputStream in, OutputStream out, String eventName, boolean prefix,
            boolean bigEndian) {
        closeNow();
        this.ba = ba;
        this.in = in;
        this.out = out;
        this.eventName = eventName.toLowerCase();
        this.prefix = prefix;
        this.bigEndian = bigEndian;
        this.closed = false;
        this.queue = new LinkedBlockingQueue<>();
        if (in != null) {
            reader = new Thread(this::readLoop, "AsyncStreams-reader");
            reader.setDaemon(true);
            reader.start();
        }
        if (out != null) {
            writer = new Thread(this::writeLoop, "AsyncStreams-writer");
            writer.setDaemon(true);
            writer.start();
        }
    }

    public boolean IsInitialized() {
        return !closed;
    }

    /** Queues data for sending (a copy is taken); false when the streams are closed. */
    public boolean Write(byte[] data) {
        if (closed || out == null) return false;
        return queue.offer(data.clone());
    }

    /** Stops both threads and closes both streams. No event is raised. */
    public void Close() {
        closeNow();
    }

    /** Closes; true when this call did it (so exactly one party reports the end). */
    private synchronized boolean closeNow() {
        if (closed) return false;
        closed = true;
        queue.clear();
        queue.offer(STOP);
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        return true;
    }

    private void readLoop() {
        InputStream i = in;
        try {
            byte[] buf = new byte[8192];
            while (!closed) {
                byte[] msg;
                if (prefix) {
                    byte[] h = new byte[4];
                    if (!readFully(i, h, true)) break;
                    int n = bigEndian
                            ? ((h[0] & 0xff) << 24) | ((h[1] & 0xff) << 16) | ((h[2] & 0xff) << 8) | (h[3] & 0xff)
                            : ((h[3] & 0xff) << 24) | ((h[2] & 0xff) << 16) | ((h[1] & 0xff) << 8) | (h[0] & 0xff);
                    if (n < 0 || n > MAX_MESSAGE) throw new IOException("Invalid message length: " + n);
                    msg = new byte[n];
                    readFully(i, msg, false);
                } else {
                    int n = i.read(buf);
                    if (n < 0) break;
                    msg = Arrays.copyOf(buf, n);
                }
                if (!closed) raise("_newdata", msg);
            }
            if (closeNow()) raise("_terminated");
        } catch (Exception e) {
            if (closeNow()) {
                ba.setLastException(e);
                raise("_error");
            }
        }
    }

    /** Fills b; false when the stream ends before the first byte and atStart is set; EOFException if cut short. */
    private static boolean readFully(InputStream i, byte[] b, boolean atStart) throws IOException {
        int off = 0;
        while (off < b.length) {
            int n = i.read(b, off, b.length - off);
            if (n < 0) {
                if (off == 0 && atStart) return false;
                throw new EOFException("Stream ended inside a message.");
            }
            off += n;
        }
        return true;
    }

    private void writeLoop() {
        OutputStream o = out;
        LinkedBlockingQueue<byte[]> q = queue;
        try {
            while (true) {
                byte[] data = q.take();
                if (data == STOP || closed) break;
                if (prefix) {
                    int n = data.length;
                    byte[] h = bigEndian ? new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}
                            : new byte[]{(byte) n, (byte) (n >>> 8), (byte) (n >>> 16), (byte) (n >>> 24)};
                    o.write(h);
                }
                o.write(data);
                o.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            if (closeNow()) {
                ba.setLastException(e);
                raise("_error");
            }
        }
    }

    private void raise(String suffix, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + suffix, false, params);
    }
}
