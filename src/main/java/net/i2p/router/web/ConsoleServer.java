/*
 * Boots the console from the command line or from tests. main builds a Router from each properties
 * file and keeps none of them; the helpers reach the routers through Router.getRouters() and fall
 * back to its first entry. start then maps three compiled JSP pages to their paths and serves
 * everything else as static files from the classpath folder /web.
 */
package net.i2p.router.web;

import java.io.FileReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.Properties;

import javax.servlet.jsp.JspFactory;

import net.i2p.router.Router;
import net.i2p.router.web.jsp.confignav_jsp;
import net.i2p.router.web.jsp.graphs_jsp;
import net.i2p.router.web.jsp.oldstats_jsp;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.Resource;

/**
 * Starts the console: one router per properties file named on the command line (the sample
 * router's when none is), and the pages served on 127.0.0.1 at the port of the console.port
 * setting (7657 by default).
 */
public class ConsoleServer {
    public static void main(String[] args) throws Exception {
        // With no arguments, the sample file is read relative to the working folder.
        if (args.length == 0) args = new String[] { "stubs/sample-router.properties" };
        for (String file : args) {
            Properties props = new Properties();
            try (Reader in = new FileReader(file)) {
                props.load(in);
            }
            new Router(props);
        }
        // Integer.getInteger reads the console.port system property, so the port is set with
        // -Dconsole.port. join blocks main until the server stops.
        start(Integer.getInteger("console.port", 7657)).join();
    }

    /** Serves the pages, default.css and i2plogo.png, with sessions on; port 0 takes a free one. */
    public static Server start(int port) throws Exception {
        // No JspServlet runs here, so nothing else gives the pages their factory.
        JspFactory.setDefaultFactory(new JspFactoryImpl());
        // Sessions are on because the pages keep the chosen router per session between requests.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setBaseResource(Resource.newClassPathResource("/web"));
        context.addServlet(confignav_jsp.class, "/confignav.jsp");
        context.addServlet(graphs_jsp.class, "/graphs.jsp");
        context.addServlet(oldstats_jsp.class, "/oldstats.jsp");
        // DefaultServlet at "/" answers every path that the three JSP mappings don't match, from
        // the base resource set above.
        context.addServlet(DefaultServlet.class, "/");
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setHandler(context);
        // start returns once the server is bound, so a caller that passed port 0 can read the real
        // port from the connector, as the test does.
        server.start();
        return server;
    }
}
