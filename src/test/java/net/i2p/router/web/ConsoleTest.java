/*
 * Integration tests that drive the pages over HTTP. start builds a temp folder holding a reseed
 * listing of two entries, an empty folder and an update file, creates routers alpha (first) and
 * beta from inline properties, and starts the console on a free port. Each test gets a client with
 * its own cookies, and therefore its own session and chosen router. The routers and System
 * properties outlive each test, so tests that leave a pending restart or a changed setting undo
 * it.
 */
package net.i2p.router.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.i2p.router.Router;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The pages as the start serves them, over two routers: alpha (the first) and beta. */
public class ConsoleTest {
    private static final byte[] UPDATE = "update file".getBytes();
    private static Server server;
    private static String base;
    private static Path folder;
    private static Properties alpha;
    private static Router alphaRouter;

    @BeforeClass
    public static void start() throws Exception {
        folder = Files.createTempDirectory("console");
        Files.createDirectories(folder.resolve("reseed"));
        Files.createDirectories(folder.resolve("empty"));
        Files.write(folder.resolve("reseed/routerInfo-a1.dat"), "ident=a1".getBytes());
        Files.write(folder.resolve("reseed/routerInfo-b2.dat"), "ident=b2".getBytes());
        Files.write(folder.resolve("update.bin"), UPDATE);
        alpha = new Properties();
        alpha.load(new StringReader("id=alpha\nversion=0.6.1.9\nnewestVersion=0.6.1.10\nknownPeers=3\n"
            + "receiveBps=2048\nbytesSent=1536\nnotice=Alpha notice\ngracePeriod=600\n"
            + "clientApp.0.name=Tunnels\nclientApp.0.path=/i2ptunnel/\nclientApp.1.name=Mail\nclientApp.1.path=/mail/\n"
            + "stat.a.rise=up:1,2,3,4\nstat.b.fall=down:8,4,2,1\n"
            + "reseedURL=" + folder.resolve("reseed").toUri() + "\nupdateURL=" + folder.resolve("update.bin").toUri()));
        alphaRouter = new Router(alpha);
        Properties beta = new Properties();
        // Beta's equal versions and 100 known peers mean it offers neither an update nor a reseed.
        beta.load(new StringReader("id=beta\nversion=0.7\nnewestVersion=0.7\nactivePeers=7\nknownPeers=100\n"));
        new Router(beta);
        server = ConsoleServer.start(0);
        // Port 0 took a free port, so the actual port is read from the first connector.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static HttpClient session() {
        // The CookieManager keeps the session cookie, so a contextId chosen on one request sticks
        // for the client's later requests.
        return HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    }

    private static String get(HttpClient user, String path) throws Exception {
        HttpResponse<String> response = user.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
                                                  HttpResponse.BodyHandlers.ofString());
        // The path is the assertion message, so a failure names the page.
        assertEquals(path, 200, response.statusCode());
        return response.body();
    }

    /** The value of the first link parameter of that name on the page. */
    private static String param(String page, String name) {
        // The optional minus is needed because SecureRandom.nextLong can be negative.
        Matcher m = Pattern.compile(name + "=(-?\\d+)").matcher(page);
        assertTrue(name, m.find());
        return m.group(1);
    }

    private static void awaitFalse(String flag) throws InterruptedException {
        // Waits up to 100 × 50 ms = 5 s for the background job. On timeout it returns silently,
        // and the assertion that follows fails.
        for (int i = 0; i < 100 && "true".equals(System.getProperty(flag)); i++)
            Thread.sleep(50);
    }

    @Test
    public void navigationBarLinksAllButTheCurrentSection() throws Exception {
        String all = get(session(), "/confignav.jsp");
        // Counting split pieces minus one counts the links: nine on the plain page. The path
        // parameter ";configstats.jsp" makes Stats plain text, leaving eight.
        assertEquals(9, all.split("<a href=").length - 1);
        String stats = get(session(), "/confignav.jsp;configstats.jsp");
        assertEquals(8, stats.split("<a href=").length - 1);
        assertTrue(stats.contains("| Stats | <a href=\"configadvanced.jsp\">"));
    }

    @Test
    public void contextIdChoosesTheRouterForTheSession() throws Exception {
        HttpClient user = session();
        assertTrue(get(user, "/oldstats.jsp").contains("Version:</b> 0.6.1.9<"));
        assertTrue(get(user, "/oldstats.jsp?i2p.contextId=beta").contains("Version:</b> 0.7<"));
        // No contextId is sent here, yet beta is still shown, because the same client's session
        // kept it.
        assertTrue(get(user, "/graphs.jsp").contains("Version:</b> 0.7<"));
    }

    @Test
    public void toolbarShowsClientAppsAndNotice() throws Exception {
        String page = get(session(), "/graphs.jsp");
        // The client apps follow the end of the nav comment in numbering order, and the notice
        // follows in bold.
        assertTrue(page, Pattern.compile("-->\\s* \\| <a href=\"/i2ptunnel/\">Tunnels</a> \\| <a href=\"/mail/\">Mail</a>\\s*</div>\\s*<b>Alpha notice</b>").matcher(page).find());
        page = get(session(), "/oldstats.jsp?i2p.contextId=beta");
        // Beta has no client apps and no notice, so nothing follows the comment, and the bold is
        // empty.
        assertTrue(page, Pattern.compile("-->\\s*</div>\\s*<b></b>").matcher(page).find());
    }

    @Test
    public void summaryShowsTheRoutersFigures() throws Exception {
        String page = get(session(), "/graphs.jsp");
        // Alpha receives 2048 bytes/s, shown as 2.00 KBps, and sends 0. It has received 0 bytes
        // and sent 1536, shown as 1.50 KB.
        assertTrue(page.contains("<b>1s:</b> 2.00/0.00KBps"));
        assertTrue(page.contains("<b>Used:</b> 0 bytes/1.50 KB"));
        assertTrue(page.contains("check your NAT/firewall"));
        assertFalse(get(session(), "/oldstats.jsp?i2p.contextId=beta").contains("check your NAT/firewall"));
    }

    @Test
    public void reseedLinkBringsInTheServedEntriesOnce() throws Exception {
        HttpClient user = session();
        String page = get(user, "/graphs.jsp");
        assertTrue(page.contains("Known:</b> 3<"));
        String nonce = param(page, "reseedNonce");
        get(user, "/graphs.jsp?reseedNonce=" + nonce);
        awaitFalse("net.i2p.router.web.ReseedHandler.reseedInProgress");
        // The two served entries raise the known peers from 3 to 5.
        assertTrue(get(user, "/graphs.jsp").contains("Known:</b> 5<"));
        System.clearProperty("net.i2p.router.web.ReseedHandler.statusMessage");
        get(user, "/graphs.jsp?reseedNonce=" + nonce);
        // The spent nonce must start nothing, so the cleared status stays unset.
        assertNull(System.getProperty("net.i2p.router.web.ReseedHandler.statusMessage"));
    }

    @Test
    public void reseedFailureLeavesItsReason() throws Exception {
        String reseedURL = alpha.getProperty("reseedURL");
        // The change goes to alpha's Properties, which the test relies on the router reading.
        // Restoring it before asserting keeps the later tests on the real folder.
        alpha.setProperty("reseedURL", folder.resolve("empty").toUri().toString());
        HttpClient user = session();
        get(user, "/oldstats.jsp?reseedNonce=" + param(get(user, "/oldstats.jsp"), "reseedNonce"));
        awaitFalse("net.i2p.router.web.ReseedHandler.reseedInProgress");
        alpha.setProperty("reseedURL", reseedURL);
        // The empty folder's listing names no routerInfo file, so the reseed fails with that
        // reason.
        assertTrue(get(user, "/oldstats.jsp").contains("<i>Reseed failed: no router entries at "));
    }

    @Test
    public void updateLinkDownloadsTheUpdateAndRestarts() throws Exception {
        assertFalse(get(session(), "/oldstats.jsp?i2p.contextId=beta").contains("Update available"));
        HttpClient user = session();
        get(user, "/oldstats.jsp?updateNonce=12345");
        String page = get(user, "/oldstats.jsp");
        String nonce = param(page, "updateNonce");
        get(user, "/oldstats.jsp?updateNonce=" + nonce);
        // The update thread's graceful restart sets the pending action, so the test waits for it.
        for (int i = 0; i < 100 && alphaRouter.getPendingAction() == null; i++)
            Thread.sleep(50);
        page = get(user, "/oldstats.jsp");
        assertTrue(page.contains("Update downloaded, the router restarts to apply it"));
        assertTrue(page.contains("<b>Restart in "));
        assertArrayEquals(UPDATE, alphaRouter.getUpdate());
        // Cancelling leaves no pending restart for the tests that follow.
        alphaRouter.cancelGracefulShutdown();
    }

    @Test
    public void restartLinkPendsUntilCancelled() throws Exception {
        // Cancels first in case an earlier test left a restart pending.
        alphaRouter.cancelGracefulShutdown();
        HttpClient user = session();
        String restart = param(get(user, "/graphs.jsp"), "consoleNonce");
        String page = get(user, "/graphs.jsp?action=restart&consoleNonce=" + restart);
        // 600 s shows as 10m, or as 9m once a moment has passed. In the cancel link, '&' appears
        // escaped as &amp;.
        assertTrue(page, page.matches("(?s).*<b>Restart in (9|10)m</b> <a href=\"/graphs.jsp\\?action=cancel&amp;consoleNonce=.*"));
        page = get(user, "/graphs.jsp?action=cancel&consoleNonce=" + param(page, "consoleNonce"));
        assertTrue(page.contains("action=restart&amp;consoleNonce="));
        get(user, "/graphs.jsp?action=restart&consoleNonce=" + restart);
        assertNull(alphaRouter.getPendingAction());
        get(user, "/graphs.jsp?action=explode&consoleNonce=" + param(get(user, "/graphs.jsp"), "consoleNonce"));
        assertNull(alphaRouter.getPendingAction());
    }

    @Test
    public void graphsFollowTheFormAndKeepDefaultsForBadValues() throws Exception {
        // periodCount 3 takes the last three of each stat's four values, while "abc" and 0 leave
        // width and height at 250 and 100.
        String page = get(session(), "/graphs.jsp?periodCount=3&width=abc&height=0");
        Matcher points = Pattern.compile("points=\"([^\"]*)\"").matcher(page);
        // Exactly two polylines, one per stat, each with three points.
        for (int graphs = 0; graphs < 2; graphs++) {
            assertTrue(points.find());
            assertEquals(3, points.group(1).split(" ").length);
        }
        assertFalse(points.find());
        assertTrue(page.contains("name=\"width\" value=\"250\""));
        assertTrue(page.contains("name=\"height\" value=\"100\""));
    }

    @Test
    public void statsAreListedByGroup() throws Exception {
        String page = get(session(), "/oldstats.jsp");
        // b.fall is 8, 4, 2, 1: latest 1.00, average 15/4 = 3.75, peak 8.00.
        int fall = page.indexOf("<li><b>b.fall</b>: latest 1.00, average 3.75, peak 8.00 over 4 periods</li>");
        // The group "down" sorts before "up", so b.fall falls between the two headings.
        assertTrue(page.indexOf("<h3>down</h3>") < fall && fall < page.indexOf("<h3>up</h3>"));
        assertTrue(get(session(), "/oldstats.jsp?i2p.contextId=beta").contains("This router has no stats recorded."));
    }
}
