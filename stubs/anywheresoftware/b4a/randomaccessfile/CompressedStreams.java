// Stand-in for the B4J runtime: anywheresoftware.b4a.randomaccessfile.CompressedStreams (zlib / gzip compression of byte arrays).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/** compressMethod is "zlib" (Deflater with zlib header) or "gzip". */
public class CompressedStreams {

    public CompressedStreams() {
    }

    public byte[] CompressBytes(byte[] data, String compressMethod) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (OutputStream o = gzip(compressMethod) ? new GZIPOutputStream(bo) : new DeflaterOutputStream(bo)) {
            o.write(data);
        }
        return bo.toByteArray();
    }

    public byte[] DecompressBytes(byte[] data, String compressMethod) throws IOException {
        ByteArrayInputStream bi = new ByteArrayInputStream(data);
        try (InputStream i = gzip(compressMethod) ? new GZIPInputStream(bi) : new InflaterInputStream(bi)) {
            return i.readAllBytes();
        }
    }

    private static boolean gzip(String method) {
        String m = method == null ? "" : method.trim().toLowerCase();
        if (m.equals("gzip")) return true;
        if (m.equals("zlib")) return false;
        throw new IllegalArgumentException("Unknown compression method: " + method + " (use zlib or gzip).");
    }
}
