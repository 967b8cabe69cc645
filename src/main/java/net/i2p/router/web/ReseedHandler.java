/*
 * Reseeds the first router in the background. setReseedNonce needs a valid nonce and a free
 * reseedInProgress flag, then starts a thread that fetches the listing at reseedURL, picks out the
 * entry names and fetches each entry relative to that URL. The thread reports through the System
 * properties statusMessage and errorMessage, which the pages read.
 */
package net.i2p.router.web;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.i2p.router.Router;

/**
 * Reseeds the first router when the page's reseed link is followed: fetches the listing at the
 * router's reseedURL and each router entry it names, and hands them to the router.
 */
public class ReseedHandler {
    private static final String PREFIX = "net.i2p.router.web.ReseedHandler.";
    /** A router entry's file name, as a listing (a folder's, or an HTTP index page) names it. */
    private static final Pattern ENTRY = Pattern.compile("routerInfo-[\\w~=-]+\\.dat");

    public void setReseedNonce(String nonce) {
        // The nonce is checked first, so it is used up even when a reseed is already running and
        // this request starts nothing.
        if (!HelperBase.useNonce(PREFIX, nonce) || !HelperBase.begin(PREFIX + "reseedInProgress")) return;
        // Clearing the error means a message from an earlier failure doesn't sit beside a new
        // run's status.
        System.setProperty(PREFIX + "errorMessage", "");
        System.setProperty(PREFIX + "statusMessage", "Reseeding: fetching the listing");
        Router router = Router.getRouters().get(0);
        new Thread(() -> reseed(router), "Reseed").start();
    }

    private static void reseed(Router router) {
        try {
            String url = router.getString("reseedURL");
            if (url.isEmpty()) throw new IOException("no reseed URL set");
            URL base = new URL(url);
            String listing = new String(HelperBase.fetch(base, read -> {}), StandardCharsets.UTF_8);
            // The set drops a name the listing repeats, such as one that appears in both a link's
            // href and its text, and keeps the order names were first seen.
            Set<String> names = new LinkedHashSet<String>();
            for (Matcher m = ENTRY.matcher(listing); m.find(); )
                names.add(m.group());
            if (names.isEmpty()) throw new IOException("no router entries at " + url);
            int done = 0;
            for (String name : names) {
                // The status is set before each fetch, so while the first of two entries loads it
                // reads "fetched 0 of 2".
                System.setProperty(PREFIX + "statusMessage", "Reseeding: fetched " + done + " of " + names.size() + " router entries");
                // The name resolves against the listing's URL, so a folder URL ending in "/" such
                // as ".../reseed/" gives ".../reseed/routerInfo-a1.dat".
                router.addRouterEntry(name, HelperBase.fetch(new URL(base, name), read -> {}));
                done++;
            }
            System.setProperty(PREFIX + "statusMessage", "Reseeded " + done + " router entries");
        } catch (IOException ioe) {
            System.setProperty(PREFIX + "errorMessage", "Reseed failed: " + ioe.getMessage());
        } finally {
            // finally frees the flag after success, a failure or an unchecked exception alike, so
            // the next link can start a reseed.
            System.setProperty(PREFIX + "reseedInProgress", "false");
        }
    }
}
