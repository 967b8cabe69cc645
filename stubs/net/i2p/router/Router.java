/*
 * Stand-in for the router program that the console runs inside. The router is a host program and
 * is not rebuilt here: this class holds, as plain values from the router's properties file, what
 * the console's helpers read of a router, and carries out what they ask of it.
 */
package net.i2p.router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Router {
    private static final List<Router> _routers = new CopyOnWriteArrayList<Router>();
    private static final Timer _timer = new Timer("Router", true);

    private final Properties _props;
    private final Map<String, byte[]> _entries = new ConcurrentHashMap<String, byte[]>();
    private volatile long _started = System.currentTimeMillis();
    private byte[] _update;
    /** "shutdown" or "restart" while one is pending, else null. */
    private String _pending;
    private long _pendingAt;
    private TimerTask _task;

    /** A recorded stat: its name, its group and its values over its recent periods, oldest first. */
    public static class Stat {
        public final String name;
        public final String group;
        public final double[] values;

        Stat(String name, String group, double[] values) {
            this.name = name;
            this.group = group;
            this.values = values;
        }
    }

    /** Makes a router from its file's values and adds it to the running routers. */
    public Router(Properties props) {
        _props = props;
        _routers.add(this);
    }

    public static List<Router> getRouters() { return _routers; }

    public String getId() { return getString("id"); }

    /** A value of the router's file, "" when it has none. */
    public String getString(String name) { return _props.getProperty(name, "").trim(); }

    public long getLong(String name) {
        String value = getString(name);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    public long now() { return System.currentTimeMillis(); }

    public long getUptime() { return now() - _started; }

    /** The peers of the file and those whose router entries were handed in. */
    public long getKnownPeers() { return getLong("knownPeers") + _entries.size(); }

    public void addRouterEntry(String name, byte[] entry) { _entries.put(name, entry); }

    /** The file's stats, "stat.NAME=GROUP:V1,V2,...", by name. */
    public List<Stat> getStats() {
        List<Stat> stats = new ArrayList<Stat>();
        for (String key : new TreeSet<String>(_props.stringPropertyNames())) {
            if (!key.startsWith("stat.")) continue;
            String[] stat = getString(key).split(":", 2);
            String[] figures = stat[1].split(",");
            double[] values = new double[figures.length];
            for (int i = 0; i < figures.length; i++)
                values[i] = Double.parseDouble(figures[i].trim());
            stats.add(new Stat(key.substring(5), stat[0].trim(), values));
        }
        return stats;
    }

    public synchronized byte[] getUpdate() { return _update; }

    public synchronized void setUpdate(byte[] update) { _update = update; }

    /** Shuts down, or restarts, once the file's gracePeriod (seconds) has passed. */
    public synchronized void shutdownGracefully(boolean restart) {
        cancelGracefulShutdown();
        _pending = restart ? "restart" : "shutdown";
        long grace = getLong("gracePeriod") * 1000;
        _pendingAt = now() + grace;
        _task = new TimerTask() {
            public void run() { finishPending(); }
        };
        _timer.schedule(_task, grace);
    }

    public synchronized void cancelGracefulShutdown() {
        if (_task != null) _task.cancel();
        _pending = null;
    }

    public synchronized String getPendingAction() { return _pending; }

    public synchronized long getTimeUntilPending() { return Math.max(0, _pendingAt - now()); }

    private synchronized void finishPending() {
        if ("shutdown".equals(_pending)) System.exit(0);
        // A restart applies a downloaded update.
        if (_update != null) _props.setProperty("version", getString("newestVersion"));
        _started = now();
        _pending = null;
    }
}
