// Stand-in for the LAN log server: another instance of this program (UDXLog) on a second station, which keeps its own log files and answers the main page's Connect, alive check, sync and WriteSingle messages.
package standin;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import b4j.udxlog_win.b4xmainpage;
import b4j.udxlog_win.main;
import b4j.udxlog_win.starter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Start: {@code LanLogServer <folder> [port]}. Listens on 127.0.0.1 at the main page's port ({@code _port}), a thread
 * per client. Every message is a 4-byte little-endian length and a B4XSerializator of {@code main._mymessage}
 * (what the client's AsyncStreams in prefix mode with bigEndian=false reads and writes). The log files are the
 * SQLite files {@code *.db} in the folder, table {@code log} as {@code starter._tablegenquery} creates it. The save
 * settings this station reports come from {@code <folder>/savemode.properties} (keys SaveMode, SaveFormat, SaveName),
 * else the program's defaults.
 */
public class LanLogServer {
    private final File folder;
    private final ServerSocket server;
    private final CopyOnWriteArrayList<Socket> clients = new CopyOnWriteArrayList<>();
    private final B4XSerializator ser = new B4XSerializator();
    private final ObjectMapper json = new ObjectMapper();
    private final String tableGenQuery;

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: LanLogServer <folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : programPort();
        LanLogServer s = new LanLogServer(new File(args[0]), port);
        System.out.println("LAN log server on 127.0.0.1:" + port + ", log files in " + s.folder.getAbsolutePath());
    }

    /** The port the main page connects to. */
    public static int programPort() throws Exception {
        b4xmainpage p = new b4xmainpage();
        p._class_globals();
        return p._port;
    }

    /** Binds 127.0.0.1:port and starts accepting clients. */
    public LanLogServer(File folder, int port) throws Exception {
        this.folder = folder;
        folder.mkdirs();
        if (starter._tablegenquery.isEmpty()) starter._process_globals(); // alone, not inside the program
        tableGenQuery = starter._tablegenquery;
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "LanLogServer-accept");
        t.start();
    }

    /** Closes the listening socket and every client connection. */
    public void stop() throws IOException {
        server.close();
        for (Socket c : clients) c.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                clients.add(c);
                Thread t = new Thread(() -> serve(c), "LanLogServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!server.isClosed()) System.err.println("LanLogServer: " + e);
            }
        }
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] h = new byte[4];
                try {
                    in.readFully(h);
                } catch (EOFException e) {
                    break; // the client closed the link
                }
                int n = (h[0] & 0xff) | (h[1] & 0xff) << 8 | (h[2] & 0xff) << 16 | (h[3] & 0xff) << 24;
                byte[] data = new byte[n];
                in.readFully(data);
                main._mymessage reply = answer((main._mymessage) ser.ConvertBytesToObject(data));
                if (reply != null) {
                    byte[] b = ser.ConvertObjectToBytes(reply);
                    n = b.length;
                    out.write(new byte[]{(byte) n, (byte) (n >>> 8), (byte) (n >>> 16), (byte) (n >>> 24)});
                    out.write(b);
                    out.flush();
                }
            }
        } catch (Exception e) {
            if (!server.isClosed()) System.err.println("LanLogServer: " + e);
        } finally {
            clients.remove(c);
        }
    }

    /** The reply to one message, or null for messages that need none (answers and unknown commands). */
    synchronized main._mymessage answer(main._mymessage m) throws Exception {
        main._mymessage r = new main._mymessage();
        r.Initialize();
        r.DatenM.Initialize();
        r.DatenL.Initialize();
        r.Success = true;
        Map in = m.DatenM;
        switch (m.Befehl) {
            case "Info_Request":
                r.Befehl = "Info_Return";
                break;
            case "GetSaveMode": {
                r.Befehl = "GetSaveMode_Fin";
                Properties p = new Properties();
                File f = new File(folder, "savemode.properties");
                if (f.isFile()) try (FileReader fr = new FileReader(f, java.nio.charset.StandardCharsets.UTF_8)) {
                    p.load(fr);
                }
                // the program's defaults (setup page)
                r.DatenM.Put("SaveMode", p.getProperty("SaveMode", "3"));
                r.DatenM.Put("SaveFormat", p.getProperty("SaveFormat", "UDXLog_yyyy_mm_dd"));
                r.DatenM.Put("SaveName", p.getProperty("SaveName", ""));
                break;
            }
            case "GetDateiNamenListe": {
                r.Befehl = "GetDateiNamenListe_Fin";
                int i = 0;
                for (String f : logFiles()) r.DatenM.Put("Datei_" + i++, f);
                break;
            }
            case "GetChangedJSON":
                r.Befehl = "GetChangedJSON_Fin";
                for (String f : logFiles()) {
                    try (Connection db = open(f)) {
                        if (hasTable(db, "ChangedIDs"))
                            r.DatenM.Put(f, query(db, "SELECT * FROM log WHERE id IN (SELECT ChangedID FROM ChangedIDs)"));
                    }
                }
                break;
            case "LogView_Request_JSONBatch":
                r.Befehl = "LogView_Request_JSONBatch_Fin";
                for (Object f : keys(in)) {
                    if (!new File(folder, String.valueOf(f)).isFile()) {
                        r.DatenM.Put(f, "[]");
                        continue;
                    }
                    try (Connection db = open(String.valueOf(f))) {
                        r.DatenM.Put(f, query(db, String.valueOf(in.Get(f))));
                    } catch (SQLException e) {
                        r.DatenM.Put(f, "[]");
                        r.Success = false;
                        r.DatenS = e.getMessage();
                    }
                }
                break;
            case "WriteBatch_All":
                r.Befehl = "WriteBatch_All_Fin";
                for (Object f : keys(in)) {
                    Object v = in.Get(f);
                    java.util.List<?> sql = v instanceof java.util.List ? (java.util.List<?>) v : Arrays.asList(v);
                    write(r, String.valueOf(f), sql, null);
                }
                break;
            case "WriteSingle":
                r.Befehl = "WriteSingle_Fin";
                write(r, in.IsInitialized() ? String.valueOf(in.GetDefault("Datei", "")) : "", Arrays.asList(WRITE_SINGLE),
                        m.DatenL == null ? null : m.DatenL.getObject());
                break;
            default:
                System.out.println("LanLogServer: no reply to " + m.Befehl);
                return null;
        }
        return r;
    }

    private static java.util.List<Object> keys(Map m) {
        return m.IsInitialized() ? new ArrayList<>(m.getObject().keySet()) : new ArrayList<>();
    }

    /** The log files of this station, sorted by name. */
    private java.util.List<String> logFiles() {
        String[] names = folder.list((d, n) -> n.toLowerCase().endsWith(".db"));
        java.util.List<String> l = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        l.sort(null);
        return l;
    }

    private Connection open(String file) throws SQLException {
        return DriverManager.getConnection("jdbc:sqlite:" + new File(folder, file).getPath());
    }

    private static boolean hasTable(Connection db, String table) throws SQLException {
        try (java.sql.PreparedStatement st = db.prepareStatement(
                "SELECT 1 FROM sqlite_master WHERE type='table' AND name = ? COLLATE NOCASE")) {
            st.setString(1, table);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next();
            }
        }
    }

    /** The rows of a query as a JSON array of objects (column name → value; integers as numbers, NULL as ""). */
    private String query(Connection db, String sql) throws Exception {
        java.util.List<java.util.Map<String, Object>> rows = new ArrayList<>();
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                java.util.Map<String, Object> row = new LinkedHashMap<>();
                for (int c = 1; c <= md.getColumnCount(); c++) {
                    Object v = rs.getObject(c);
                    row.put(md.getColumnName(c), v == null ? "" : v instanceof Integer || v instanceof Long ? v : rs.getString(c));
                }
                rows.add(row);
            }
        }
        return json.writeValueAsString(rows);
    }

    /** The insert a WriteSingle's values (DatenL) fill, as the program's own WriteSingle runs it. */
    static final String WRITE_SINGLE = "INSERT INTO log (ID , Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, "
            + "Kommentar, QSL_SND, QSL_SND_Date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Runs the statements on a log file (created with its log table if missing), with args as each one's
     * parameters; a failed one clears Success.
     */
    private void write(main._mymessage r, String file, java.util.List<?> sql, java.util.List<?> args) throws SQLException {
        if (file.isEmpty()) {
            r.Success = false;
            r.DatenS = "no file";
            return;
        }
        try (Connection db = open(file)) {
            if (!hasTable(db, "log")) try (Statement st = db.createStatement()) {
                st.execute(tableGenQuery);
            }
            db.setAutoCommit(false);
            for (Object q : sql) {
                try (java.sql.PreparedStatement st = db.prepareStatement(String.valueOf(q))) {
                    for (int i = 0; args != null && i < args.size(); i++) st.setObject(i + 1, args.get(i));
                    st.execute();
                } catch (SQLException e) {
                    r.Success = false;
                    r.DatenS = e.getMessage();
                    System.err.println("LanLogServer, " + file + ": " + e.getMessage());
                }
            }
            db.commit();
        }
    }
}
