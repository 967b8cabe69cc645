/*
 * Holds what the page helpers and the static handlers share: the router a helper reports on, and
 * small System-property tools. useNonce accepts one-use link nonces, begin guards a job so only
 * one runs at a time, and fetch reads a URL while reporting progress. Because the nonces and flags
 * live in System properties, they are shared by every request and session in the JVM.
 */
package net.i2p.router.web;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.function.LongConsumer;

import net.i2p.router.Router;

/**
 * Base of the helpers that the pages give a contextId: each reports the router with that id, or
 * the first router when the id is null or unknown.
 */
public abstract class HelperBase {
    protected Router _router;

    public void setContextId(String contextId) {
        // The first router is the default. The loop has no break, so the last router with a
        // matching id wins, and a null contextId matches none.
        _router = Router.getRouters().get(0);
        for (Router router : Router.getRouters())
            if (router.getId().equals(contextId)) _router = router;
    }

    /**
     * True when nonce is the current or the previous one kept under the System property prefix
     * (prefix + "nonce", prefix + "noncePrev"). A nonce that matches is used up, so an old link
     * followed again does nothing.
     */
    static synchronized boolean useNonce(String prefix, String nonce) {
        // The method is synchronized on the class, so two concurrent requests carrying the same
        // nonce cannot both succeed.
        if (nonce == null) return false;
        // Clearing the matched slot uses the nonce up while leaving the other slot still valid.
        if (nonce.equals(System.getProperty(prefix + "nonce")))
            System.clearProperty(prefix + "nonce");
        else if (nonce.equals(System.getProperty(prefix + "noncePrev")))
            System.clearProperty(prefix + "noncePrev");
        else
            return false;
        return true;
    }

    /** Sets the System property flag to "true" and says whether it was not already. */
    static synchronized boolean begin(String flag) {
        // Checking and setting under the class lock lets only one caller start the job. The jobs
        // end by setting the flag to "false", which this check treats as free.
        if ("true".equals(System.getProperty(flag))) return false;
        System.setProperty(flag, "true");
        return true;
    }

    /** Reads all that the URL holds, telling progress how many bytes have come in so far. */
    static byte[] fetch(URL url, LongConsumer progress) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = url.openStream()) {
            byte[] buf = new byte[16 * 1024];
            for (int read; (read = in.read(buf)) != -1; ) {
                data.write(buf, 0, read);
                // progress receives the running total rather than the chunk size: 16384, then
                // 32768, and so on.
                progress.accept(data.size());
            }
        } catch (IOException ioe) {
            // The wrapped message names the URL, and the handlers show getMessage in their status,
            // so the user sees "nothing at <url>".
            throw new IOException("nothing at " + url, ioe);
        }
        return data.toByteArray();
    }
}
