/*
 * Runs the summary's graceful shutdown, restart or cancel in one static call, then renders the
 * links for the next request. An action runs only when its consoleNonce matches one of two nonces
 * kept in System properties. Every call then makes a fresh nonce, moving the current one to the
 * previous slot, and builds the links with it. The pending action and its remaining time come from
 * the router, so the page shows the countdown rather than the links while a shutdown or restart is
 * pending.
 */
package net.i2p.router.web;

import java.security.SecureRandom;

import net.i2p.router.Router;

/** The summary's graceful shutdown and restart: carries out the one a request follows and renders its state. */
public class ConfigRestartBean {
    private static final String PREFIX = "net.i2p.router.web.ConfigRestartBean.";

    /**
     * Carries out action ("shutdown", "restart" or "cancel") on the first router when
     * consoleNonce is the current or the previous one; returns the pending request with a link
     * that cancels it, or the links to shut down and to restart.
     */
    public static String renderStatus(String uri, String action, String consoleNonce) {
        // The first router is always used, whatever router the page's session has chosen.
        Router router = Router.getRouters().get(0);
        // useNonce clears the nonce it matches, so reloading a link that already acted does
        // nothing.
        if (HelperBase.useNonce(PREFIX, consoleNonce)) {
            if ("shutdown".equals(action)) router.shutdownGracefully(false);
            else if ("restart".equals(action)) router.shutdownGracefully(true);
            else if ("cancel".equals(action)) router.cancelGracefulShutdown();
        }
        // The nonces are JVM-wide System properties rather than per session, so two more renders
        // anywhere make this page's links stale.
        long nonce = new SecureRandom().nextLong();
        String prev = System.getProperty(PREFIX + "nonce");
        // Shifting the current nonce to noncePrev means links from the page just before the latest
        // one still work.
        if (prev != null) System.setProperty(PREFIX + "noncePrev", prev);
        System.setProperty(PREFIX + "nonce", nonce + "");
        String pending = router.getPendingAction();
        if (pending != null)
            return "<b>" + ("restart".equals(pending) ? "Restart" : "Shutdown") + " in "
                   + SummaryHelper.formatDuration(router.getTimeUntilPending()) + "</b> "
                   + link(uri, "cancel", nonce, "Cancel") + "<br />";
        return link(uri, "shutdown", nonce, "Shutdown gracefully") + "<br />"
               + link(uri, "restart", nonce, "Restart gracefully") + "<br />";
    }

    private static String link(String uri, String action, long nonce, String text) {
        // Starts the query with '?' or continues it with '&': "/graphs.jsp" becomes
        // "/graphs.jsp?action=...", and "/graphs.jsp?x=1" becomes "/graphs.jsp?x=1&action=...".
        uri = uri + (uri.indexOf('?') > 0 ? '&' : '?') + "action=" + action + "&consoleNonce=" + nonce;
        return "<a href=\"" + escapeAttr(uri) + "\">" + text + "</a>";
    }

    /** Escapes the five HTML-special characters, as the pages do, for a quoted attribute. */
    private static String escapeAttr(String s) {
        // '&' is replaced first so the '&' of the entities added after it is not escaped a second
        // time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
