/*
 * Formats the chosen router's figures for the summary sidebar. Most getters read one named value
 * from the router and either pass it through or shape it. The static formatters are also used by
 * the restart and update code.
 */
package net.i2p.router.web;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The router summary sidebar of the pages: the chosen router's figures, formatted. */
public class SummaryHelper extends HelperBase {
    /** Below this many known peers the router has too few to work with, so the pages offer a reseed. */
    static final int MIN_KNOWN_PEERS = 20;

    public String getIdent() { return _router.getString("ident"); }

    public String getVersion() { return _router.getString("version"); }

    public String getUptime() { return formatDuration(_router.getUptime()); }

    /**
     * A new SimpleDateFormat is made per call because the class is not thread-safe. It shows the
     * router's clock in the JVM's default time zone.
     */
    public String getTime() { return new SimpleDateFormat("HH:mm:ss").format(new Date(_router.now())); }

    public String getReachability() {
        // Any other value, and a missing one, shows as "Unknown".
        switch (_router.getString("reachability")) {
            case "OK": return "OK";
            case "FIREWALLED": return "Firewalled";
            case "TESTING": return "Testing";
            default: return "Unknown";
        }
    }

    public long getActivePeers() { return _router.getLong("activePeers"); }

    public long getActiveProfiles() { return _router.getLong("activeProfiles"); }

    public long getFastPeers() { return _router.getLong("fastPeers"); }

    public long getHighCapacityPeers() { return _router.getLong("highCapacityPeers"); }

    public long getWellIntegratedPeers() { return _router.getLong("wellIntegratedPeers"); }

    public long getAllPeers() { return _router.getKnownPeers(); }

    /**
     * A router with 3 known peers gets true; one with 100 gets false.
     */
    public boolean allowReseed() { return _router.getKnownPeers() < MIN_KNOWN_PEERS; }

    /** True when the newest version announced to the router is newer than its own. */
    public boolean updateAvailable() { return isNewer(_router.getString("newestVersion"), getVersion()); }

    /**
     * The one-second and five-minute figures are already rates, so they are divided by 1 second.
     * 2048 gives "2.00".
     */
    public String getInboundSecondKBps() { return formatKBps(_router.getLong("receiveBps"), 1); }

    public String getOutboundSecondKBps() { return formatKBps(_router.getLong("sendBps"), 1); }

    public String getInboundFiveMinuteKBps() { return formatKBps(_router.getLong("receiveBps5m"), 1); }

    public String getOutboundFiveMinuteKBps() { return formatKBps(_router.getLong("sendBps5m"), 1); }

    /**
     * The lifetime rate is total bytes over uptime, for example 1536 bytes over 1 s gives "1.50".
     */
    public String getInboundLifetimeKBps() { return formatKBps(_router.getLong("bytesReceived"), uptimeSeconds()); }

    public String getOutboundLifetimeKBps() { return formatKBps(_router.getLong("bytesSent"), uptimeSeconds()); }

    public String getInboundTransferred() { return formatSize(_router.getLong("bytesReceived")); }

    public String getOutboundTransferred() { return formatSize(_router.getLong("bytesSent")); }

    /** The local destinations under a heading, closed by a rule; nothing when there are none. */
    public String getDestinations() {
        String names = _router.getString("destinations");
        if (names.isEmpty()) return "";
        StringBuilder buf = new StringBuilder("<u><b>Local destinations</b></u><br />\n");
        // Each comma-separated name is trimmed, so "a, b" gives one line for a and one for b.
        for (String name : names.split(","))
            buf.append(' ').append(name.trim()).append("<br />\n");
        return buf.append(" <hr />\n").toString();
    }

    public long getInboundTunnels() { return _router.getLong("inboundTunnels"); }

    public long getOutboundTunnels() { return _router.getLong("outboundTunnels"); }

    public long getInboundClientTunnels() { return _router.getLong("inboundClientTunnels"); }

    public long getOutboundClientTunnels() { return _router.getLong("outboundClientTunnels"); }

    public long getParticipatingTunnels() { return _router.getLong("participatingTunnels"); }

    public String getJobLag() { return _router.getLong("jobLag") + "ms"; }

    public String getMessageDelay() { return _router.getLong("messageDelay") + "ms"; }

    public String getTunnelLag() { return _router.getLong("tunnelLag") + "ms"; }

    public long getInboundBacklog() { return _router.getLong("inboundBacklog"); }

    /**
     * Shows the two PRNG figures as "wait/fill".
     */
    public String getPRNGStatus() { return _router.getLong("prngWait") + "/" + _router.getLong("prngFill"); }

    public String getTunnelStatus() {
        // parseBoolean is true only for "true" in any case, so a missing setting shows "Rejecting
        // tunnels".
        return Boolean.parseBoolean(_router.getString("acceptTunnels")) ? "Accepting tunnels" : "Rejecting tunnels";
    }

    /**
     * The floor of 1 second avoids dividing by zero on a router that has just started.
     */
    private double uptimeSeconds() { return Math.max(1, _router.getUptime() / 1000d); }

    /** KBps, with two decimals, of so many bytes over so many seconds. */
    static String formatKBps(double bytes, double seconds) {
        return String.format(Locale.US, "%.2f", bytes / 1024 / seconds);
    }

    /** A byte count in bytes, KB, MB or GB. */
    static String formatSize(long bytes) {
        // 1023 gives "1023 bytes", and 1536 gives "1.50 KB".
        if (bytes < 1024) return bytes + " bytes";
        String[] units = { "KB", "MB", "GB" };
        double size = bytes / 1024d;
        int unit = 0;
        // The unit stops at GB, so larger counts stay in GB, such as "5120.00 GB".
        for (; size >= 1024 && unit < units.length - 1; unit++)
            size /= 1024;
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }

    /** A duration in its largest whole unit: 45s, 12m, 3h, 2d. */
    static String formatDuration(long ms) {
        // Each step truncates: 119000 ms gives "1m", and 600000 ms gives "10m".
        long s = ms / 1000;
        if (s < 60) return s + "s";
        if (s < 60 * 60) return s / 60 + "m";
        if (s < 24 * 60 * 60) return s / (60 * 60) + "h";
        return s / (24 * 60 * 60) + "d";
    }

    /** Compares versions part by part as numbers: 0.6.1.10 is newer than 0.6.1.9. */
    static boolean isNewer(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i), y = part(b, i);
            // The first part that differs decides. Equal versions return false, and a missing part
            // counts as 0, so "0.7" and "0.7.0" are equal.
            if (x != y) return x > y;
        }
        return false;
    }

    private static long part(String[] parts, int i) {
        // Non-digits are stripped from a part, so "1rc2" compares as 12 and a part with no digits
        // as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
