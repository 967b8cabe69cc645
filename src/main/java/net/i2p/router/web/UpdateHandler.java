/*
 * Downloads an update for the session's router in the background. The update link's nonce is set
 * first; setContextId then chooses the router and, if the nonce is valid and no update is running,
 * starts a thread. The thread fetches updateURL, hands the bytes to the router and asks it for a
 * graceful restart. Per-router status strings in a shared map let getStatus report progress on
 * later requests.
 */
package net.i2p.router.web;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.i2p.router.Router;

/**
 * Downloads the update from the router's updateURL when the page's update link is followed,
 * hands it to the router and asks it for a graceful restart.
 */
public class UpdateHandler extends HelperBase {
    private static final String PREFIX = "net.i2p.router.web.UpdateHandler.";
    /** Each router's update status. */
    private static final Map<Router, String> _status = new ConcurrentHashMap<Router, String>();
    private String _nonce;

    public void setUpdateNonce(String nonce) { _nonce = nonce; }

    /** The pages set this after the request's nonce, so the update starts here, for this router. */
    public void setContextId(String contextId) {
        super.setContextId(contextId);
        // The updateNonce setter must run before this. The updateInProgress flag is JVM-wide, so
        // only one update runs at a time across all routers.
        if (!useNonce(PREFIX, _nonce) || !begin(PREFIX + "updateInProgress")) return;
        _status.put(_router, "<b>Update starting</b>");
        // Copying the field pins the router for the thread, so the thread does not depend on what
        // _router holds later.
        Router router = _router;
        new Thread(() -> update(router), "Update").start();
    }

    public String getStatus() { return _status.getOrDefault(_router, ""); }

    private static void update(Router router) {
        try {
            String url = router.getString("updateURL");
            if (url.isEmpty()) throw new IOException("no update URL set");
            // Each chunk read updates the status with the running total, such as "Updating: 32.00
            // KB transferred".
            router.setUpdate(fetch(new URL(url), read -> _status.put(router, "<b>Updating: " + SummaryHelper.formatSize(read) + " transferred</b>")));
            // On success the flag stays "true", so later update links do nothing in this process.
            router.shutdownGracefully(true);
            _status.put(router, "<b>Update downloaded, the router restarts to apply it</b>");
        } catch (IOException ioe) {
            _status.put(router, "<b>Update failed: " + ioe.getMessage() + "</b>");
            // The flag is freed only on failure, so the user can try again.
            System.setProperty(PREFIX + "updateInProgress", "false");
        }
    }
}
