// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.SQL (SQLite through sqlite-jdbc; queries, parameters, batches, result sets).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * One SQLite connection. Methods are synchronized: ExecNonQueryBatch runs its batch on a background thread and other
 * calls wait for it.
 */
public class SQL {
    private Connection conn;
    private final ArrayList<Object[]> batch = new ArrayList<>();

    public SQL() {
    }

    /**
     * Opens dir/fileName. A database in the assets folder is copied to a temporary file first. When createIfNeeded is
     * false the file must exist.
     */
    public synchronized void InitializeSQLite(String dir, String fileName, boolean createIfNeeded) throws Exception {
        Close();
        java.io.File f;
        if (dir != null && dir.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets())) {
            Path tmp = Files.createTempFile("asset-", "-" + new java.io.File(fileName).getName());
            tmp.toFile().deleteOnExit();
            anywheresoftware.b4a.objects.streams.File.Copy(dir, fileName, tmp.getParent().toString(),
                    tmp.getFileName().toString());
            f = tmp.toFile();
        } else {
            f = new java.io.File(anywheresoftware.b4a.objects.streams.File.Combine(dir, fileName));
            if (!f.exists() && !createIfNeeded) throw new IOException("Database file not found: " + f);
        }
        Class.forName("org.sqlite.JDBC");
        conn = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
        conn.setAutoCommit(true);
    }

    public synchronized boolean IsInitialized() {
        try {
            return conn != null && !conn.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    /** Closes the connection (again is harmless) and drops a pending batch. */
    public synchronized void Close() {
        batch.clear();
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException ignored) {
                // already unusable
            }
            conn = null;
        }
    }

    private Connection c() {
        if (conn == null) throw new RuntimeException("Object should first be initialized (SQL).");
        return conn;
    }

    /** The value to bind: wrappers unwrapped, Character as String. */
    private static Object arg(Object o) {
        if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        if (o instanceof Character) o = o.toString();
        return o;
    }

    private PreparedStatement prepare(String sql, java.util.List<?> args) throws SQLException {
        PreparedStatement ps = c().prepareStatement(sql);
        if (args != null)
            for (int i = 0; i < args.size(); i++) ps.setObject(i + 1, arg(args.get(i)));
        return ps;
    }

    private static java.util.List<?> raw(List args) {
        return args == null || !args.IsInitialized() ? null : args.getObject();
    }

    public synchronized void ExecNonQuery(String sql) throws SQLException {
        try (Statement st = c().createStatement()) {
            st.execute(sql);
        }
    }

    public synchronized void ExecNonQuery2(String sql, List args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, raw(args))) {
            ps.execute();
        }
    }

    public synchronized ResultSetWrapper ExecQuery(String sql) throws SQLException {
        return ExecQuery2(sql, null);
    }

    public synchronized ResultSetWrapper ExecQuery2(String sql, List args) throws SQLException {
        PreparedStatement ps = prepare(sql, raw(args));
        ps.closeOnCompletion();
        ResultSetWrapper w = new ResultSetWrapper();
        w.setObject(ps.executeQuery());
        return w;
    }

    /** The first column of the first row as text; null when there is no row (or the value is NULL). */
    public synchronized String ExecQuerySingleResult(String sql) throws SQLException {
        return ExecQuerySingleResult2(sql, null);
    }

    public synchronized String ExecQuerySingleResult2(String sql, List args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, raw(args)); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public synchronized void BeginTransaction() throws SQLException {
        c().setAutoCommit(false);
    }

    /** Commits the transaction begun by BeginTransaction. */
    public synchronized void TransactionSuccessful() throws SQLException {
        Connection cn = c();
        cn.commit();
        cn.setAutoCommit(true);
    }

    public synchronized void Rollback() throws SQLException {
        Connection cn = c();
        if (!cn.getAutoCommit()) {
            cn.rollback();
            cn.setAutoCommit(true);
        }
    }

    /** Queues a statement for ExecNonQueryBatch. */
    public synchronized void AddNonQueryToBatch(String sql, List args) {
        java.util.List<?> a = raw(args);
        batch.add(new Object[]{sql, a == null ? null : new ArrayList<Object>(a)});
    }

    /**
     * Runs the queued statements in one transaction on a background thread and clears the queue. Returns the sender;
     * then raises &lt;eventName&gt;_NonQueryComplete (Boolean success) on ba on the FX thread with that sender.
     */
    public Object ExecNonQueryBatch(BA ba, String eventName) {
        final Object sender = new Object();
        final ArrayList<Object[]> work;
        synchronized (this) {
            work = new ArrayList<>(batch);
            batch.clear();
        }
        Thread t = new Thread(() -> {
            boolean ok = runBatch(work, ba);
            ba.raiseEventFromDifferentThread(sender, null, 0, eventName.toLowerCase() + "_nonquerycomplete", false,
                    new Object[]{ok});
        }, "SQL.ExecNonQueryBatch");
        t.setDaemon(true);
        t.start();
        return sender;
    }

    private synchronized boolean runBatch(ArrayList<Object[]> work, BA ba) {
        Connection cn;
        try {
            cn = c();
            cn.setAutoCommit(false);
        } catch (Exception e) {
            ba.setLastException(e);
            return false;
        }
        try {
            for (Object[] job : work) {
                try (PreparedStatement ps = prepare((String) job[0], (java.util.List<?>) job[1])) {
                    ps.execute();
                }
            }
            cn.commit();
            return true;
        } catch (Exception e) {
            ba.setLastException(e);
            try {
                cn.rollback();
            } catch (SQLException ignored) {
                // the error above is what counts
            }
            return false;
        } finally {
            try {
                cn.setAutoCommit(true);
            } catch (SQLException ignored) {
                // connection gone
            }
        }
    }

    /** A query result; column indices of the *2 methods are 0-based. */
    public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
        public ResultSetWrapper() {
        }

        public boolean NextRow() throws SQLException {
            return getObject().next();
        }

        public int getColumnCount() throws SQLException {
            return getObject().getMetaData().getColumnCount();
        }

        public String GetColumnName(int index) throws SQLException {
            return getObject().getMetaData().getColumnLabel(index + 1);
        }

        public String GetString(String column) throws SQLException {
            return getObject().getString(column);
        }

        public String GetString2(int index) throws SQLException {
            return getObject().getString(index + 1);
        }

        public long GetLong2(int index) throws SQLException {
            return getObject().getLong(index + 1);
        }

        public double GetDouble2(int index) throws SQLException {
            return getObject().getDouble(index + 1);
        }

        public byte[] GetBlob(String column) throws SQLException {
            return getObject().getBytes(column);
        }

        /** Closes the result and its statement. */
        public void Close() throws SQLException {
            ResultSet rs = getObjectOrNull();
            if (rs == null) return;
            Statement st = rs.getStatement();
            rs.close();
            if (st != null && !st.isClosed()) st.close();
        }
    }
}
