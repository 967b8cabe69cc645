/*
 * Serves the router console graphs page: a header with logo and toolbar, a router summary sidebar,
 * then the graph images and their form. Request-scoped helper beans are fetched or created under a
 * lock on the request, given the session's i2p.contextId, and queried for HTML fragments that are
 * written straight to the page buffer. Update and reseed links carry a fresh random nonce that is
 * also stored in JVM-wide system properties, with the prior value moved to a noncePrev key. Errors
 * other than SkipPageException clear the buffer and go to the page's error handling.
 */
package net.i2p.router.web.jsp;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import net.i2p.router.web.ConfigRestartBean;
import net.i2p.router.web.ContentHelper;
import net.i2p.router.web.GraphHelper;
import net.i2p.router.web.NavHelper;
import net.i2p.router.web.NoticeHelper;
import net.i2p.router.web.ReseedHandler;
import net.i2p.router.web.SummaryHelper;
import net.i2p.router.web.UpdateHandler;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class graphs_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Names the two included pages this page depends on; getDependants returns this list, and the
   * capacity of 2 matches the two entries.
   */
  private static Vector dependants = new Vector(2);
    static {
	dependants.add("/nav.jsp");
	dependants.add("/summary.jsp");
    }

  public List getDependants() {
    return dependants;
  }

  /**
   * Escapes the five HTML-special characters so the value can sit inside a single- or
   * double-quoted attribute. Null yields "". Example: a&b"c becomes a&amp;b&quot;c. The extra 16
   * chars of capacity leave room for a few entities before the buffer grows.
   */
  private static String escapeAttr(String s) {
    if (s == null) return "";
    StringBuffer buf = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        // Every other char, including non-ASCII, passes through unchanged and is later encoded by
        // the writer's UTF-8 charset.
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
    JspFactory factory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    try {
      factory = JspFactory.getDefaultFactory();
      // The charset is set before the page context and its writer are obtained, so the writer
      // encodes all output below as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      // Arguments are: no error page URL, a session is required so session below is non-null, an
      // 8192-byte buffer, and autoflush on.
      pageContext = factory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\n\n");
      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n\n");
      out.write("<html><head>\n<title>I2P Router Console - graphs</title>\n");
      out.write("<link rel=\"stylesheet\" href=\"default.css\" type=\"text/css\" />\n");
      out.write("</head><body>\n\n");
      out.write('\n');

            // The three headers together ask browsers and proxies not to cache. Expires 0 is the
            // epoch, already past, so the summary figures are fetched fresh on every load.
            response.setHeader("Pragma", "no-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setDateHeader("Expires", 0);

            // A contextId request parameter is remembered in the session. When the parameter is
            // absent, the session keeps any earlier value, which may be null, and every helper
            // below receives that session value.
            if (request.getParameter("i2p.contextId") != null) {
				session.setAttribute("i2p.contextId", request.getParameter("i2p.contextId"));
	    }

      out.write("\n\n<div class=\"logo\">\n <a href=\"index.jsp\"><img src=\"i2plogo.png\" alt=\"Router Console\" width=\"187\" height=\"35\" /></a><br />\n [<a href=\"config.jsp\">configuration</a> | <a href=\"help.jsp\">help</a>]\n</div>\n");
      out.write("<div class=\"toolbar\">\n ");

// The relative path resolves against the process working directory. When the file exists its
// content forms the toolbar; otherwise a fixed list of links is written.
File toolbar = new File("docs/toolbar.html");
if (toolbar.exists()) {

      out.write("\n   ");

  ContentHelper toolbarhelper = null;
  // Get-or-create under the request lock: the bean is stored in request scope, so any other code
  // in this request that looks up "toolbarhelper" gets the same instance rather than a second one.
  // The same pattern repeats for every helper bean below.
  synchronized (request) {
    toolbarhelper = (ContentHelper) _jspx_page_context.getAttribute("toolbarhelper", PageContext.REQUEST_SCOPE);
    if (toolbarhelper == null){
      toolbarhelper = new net.i2p.router.web.ContentHelper();
      _jspx_page_context.setAttribute("toolbarhelper", toolbarhelper, PageContext.REQUEST_SCOPE);
    }
  }
  out.write("\n   ");
  // The page and maxLines properties are set by name from literal strings; the runtime converts
  // "300" to the property's type before calling the setter.
  org.apache.jasper.runtime.JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("toolbarhelper"), "page", "docs/toolbar.html", null, null, false);
  out.write("\n   ");
  org.apache.jasper.runtime.JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("toolbarhelper"), "maxLines", "300", null, null, false);
  out.write("\n   ");
  // getContent is called only after both properties are set, so it reads the right file with the
  // line limit applied.
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.ContentHelper)_jspx_page_context.findAttribute("toolbarhelper")).getContent()));
  out.write('\n');


} else {

      // Fallback markup; its HTML comment records in the served page that docs/toolbar.html was
      // missing.
      out.write("\n <!-- Could not find docs/toolbar.html! -->\n <a href=\"susimail/susimail\">Susimail</a> |\n <a href=\"susidns/index.jsp\">SusiDNS</a> |\n <!-- <a href=\"syndie/\">Syndie</a> | -->\n <a href=\"i2psnark/\">I2PSnark</a> |\n <a href=\"http://localhost:7658/\">My Eepsite</a> <br>\n <a href=\"i2ptunnel/index.jsp\">I2PTunnel</a> |\n <a href=\"tunnels.jsp\">Tunnels</a> |\n <a href=\"profiles.jsp\">Profiles</a> |\n <a href=\"netdb.jsp\">NetDB</a> |\n <a href=\"logs.jsp\">Logs</a> |\n <a href=\"jobs.jsp\">Jobs</a> |\n <a href=\"graphs.jsp\">Graphs</a> |\n <a href=\"oldstats.jsp\">Stats</a> <!-- |\n <a href=\"oldconsole.jsp\">Internals</a> -->\n");

}

      out.write('\n');
      out.write(' ');

  NavHelper navhelper = null;
  synchronized (request) {
    navhelper = (NavHelper) _jspx_page_context.getAttribute("navhelper", PageContext.REQUEST_SCOPE);
    if (navhelper == null){
      navhelper = new net.i2p.router.web.NavHelper();
      _jspx_page_context.setAttribute("navhelper", navhelper, PageContext.REQUEST_SCOPE);
    }
  }
  out.write('\n');
  out.write(' ');
  // contextId comes from the session attribute set above, so this helper sees the same context as
  // the rest of the page.
  org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("navhelper"), "contextId", (String) session.getAttribute("i2p.contextId"));
  out.write('\n');
  out.write(' ');
  // Client application links are appended inside the toolbar div, after either the file content or
  // the fallback links.
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.NavHelper)_jspx_page_context.findAttribute("navhelper")).getClientAppLinks()));
  out.write("\n</div>\n\n");

  NoticeHelper noticehelper = null;
  synchronized (request) {
    noticehelper = (NoticeHelper) _jspx_page_context.getAttribute("noticehelper", PageContext.REQUEST_SCOPE);
    if (noticehelper == null){
      noticehelper = new net.i2p.router.web.NoticeHelper();
      _jspx_page_context.setAttribute("noticehelper", noticehelper, PageContext.REQUEST_SCOPE);
    }
  }
  out.write('\n');
  org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("noticehelper"), "contextId", (String) session.getAttribute("i2p.contextId"));
  out.write("\n<b>");
  // The system notice is wrapped in bold markup and written as returned.
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.NoticeHelper)_jspx_page_context.findAttribute("noticehelper")).getSystemNotice()));
  out.write("</b>\n");
  out.write('\n');
  out.write('\n');

  SummaryHelper helper = null;
  synchronized (request) {
    helper = (SummaryHelper) _jspx_page_context.getAttribute("helper", PageContext.REQUEST_SCOPE);
    if (helper == null){
      helper = new net.i2p.router.web.SummaryHelper();
      _jspx_page_context.setAttribute("helper", helper, PageContext.REQUEST_SCOPE);
    }
  }
  out.write('\n');
  org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("helper"), "contextId", (String) session.getAttribute("i2p.contextId"));
  out.write('\n');
  out.write('\n');

  ReseedHandler reseed = null;
  synchronized (request) {
    reseed = (ReseedHandler) _jspx_page_context.getAttribute("reseed", PageContext.REQUEST_SCOPE);
    if (reseed == null){
      reseed = new net.i2p.router.web.ReseedHandler();
      _jspx_page_context.setAttribute("reseed", reseed, PageContext.REQUEST_SCOPE);
    }
  }
  out.write('\n');
  // introspect copies every request parameter whose name matches a bean property onto that
  // property, so the reseed bean receives the request's values before the summary is rendered.
  org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("reseed"), request);
  out.write('\n');

  UpdateHandler update = null;
  synchronized (request) {
    update = (UpdateHandler) _jspx_page_context.getAttribute("update", PageContext.REQUEST_SCOPE);
    if (update == null){
      update = new net.i2p.router.web.UpdateHandler();
      _jspx_page_context.setAttribute("update", update, PageContext.REQUEST_SCOPE);
    }
  }
  out.write('\n');
  org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("update"), request);
  out.write('\n');
  // contextId is set after introspect, so the session value replaces any contextId that arrived as
  // a request parameter.
  org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("update"), "contextId", (String) session.getAttribute("i2p.contextId"));
  // The router ident is placed inside the title attribute of the netdb link, and the link queries
  // r=. .
  out.write("\n\n<div class=\"routersummary\">\n <u><b>General</b></u><br />\n <b>Ident:</b> (<a title=\"Your router identity is ");
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getIdent()));
  out.write(", never reveal it to anyone\" href=\"netdb.jsp?r=.\">view</a>)<br />\n <b>Version:</b> ");
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getVersion()));
  out.write("<br />\n <b>Uptime:</b> ");
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getUptime()));
  out.write("<br />\n <b>Now:</b> ");
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getTime()));
  out.write("<br />\n <b>Reachability:</b> <a href=\"config.jsp#help\">");
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getReachability()));
  out.write("</a>");
  // The update status and link appear only when the summary helper reports an update. Here helper
  // is the same object stored under "helper" in request scope.
  if (helper.updateAvailable()) { 
	out.print("<br />" + update.getStatus() ); 
	// The link is withheld while the updateInProgress property is "true"; an unset property counts
	// as "false".
	if (! "true".equals(System.getProperty("net.i2p.router.web.UpdateHandler.updateInProgress", "false"))) {
       // one-time token the update link must carry back
       long nonce = new SecureRandom().nextLong();
       String prev = System.getProperty("net.i2p.router.web.UpdateHandler.nonce");
       // The nonce issued by the previous render is kept under noncePrev before the current key is
       // replaced, so the last two values stay readable. These properties are JVM-wide and shared
       // by every request.
       if (prev != null) System.setProperty("net.i2p.router.web.UpdateHandler.noncePrev", prev);
       System.setProperty("net.i2p.router.web.UpdateHandler.nonce", nonce + "");
       String uri = request.getRequestURI();
       // getRequestURI excludes the query string, so '?' is normally absent and the else branch
       // runs. For example, "/graphs.jsp" with nonce 42 becomes "/graphs.jsp?updateNonce=42".
       if (uri.indexOf('?') > 0)
           uri = uri + "&updateNonce=" + nonce;
       else
           uri = uri + "?updateNonce=" + nonce;
       // escapeAttr keeps the URI valid inside the double-quoted href.
       out.print("<br /><a href=\"" + escapeAttr(uri) + "\">Update available</a>" );
	}
  }

      out.write("\n <br />");
      // renderStatus receives the URI plus the action and consoleNonce parameters, either of which
      // is null when absent; its HTML is printed as returned.
      out.print( ConfigRestartBean.renderStatus(request.getRequestURI(), request.getParameter("action"), request.getParameter("consoleNonce")) );
      out.write("\n <hr />\n \n <u><b><a href=\"peers.jsp\">Peers</a></b></u><br />\n <b>Active:</b> ");
      // Each pair prints its first value, a slash, then its second value: here active peers over
      // active profiles.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getActivePeers()));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getActiveProfiles()));
      out.write("<br />\n <b>Fast:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getFastPeers()));
      out.write("<br />\n <b>High capacity:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getHighCapacityPeers()));
      out.write("<br />\n <b>Well integrated:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getWellIntegratedPeers()));
      out.write("<br />\n <b>Known:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getAllPeers()));
      out.write("<br />");
 // An active peer count of zero or less adds a hint linking to the network configuration page.
 if (helper.getActivePeers() <= 0) { 
		out.write("<b><a href=\"config.jsp\">check your NAT/firewall</a></b><br />");
   }

                // Reseed output appears only when the helper allows it. While a reseed is running
                // the status message is shown; otherwise a nonce link, built like the update link
                // above, is issued.
                if (helper.allowReseed()) {

                    if ( "true".equals(System.getProperty("net.i2p.router.web.ReseedHandler.reseedInProgress", "false")) )
                        out.print("<i>" + System.getProperty("net.i2p.router.web.ReseedHandler.statusMessage", "") + "</i><br />");
                    else {
                        // one-time token the reseed link must carry back
                        long nonce = new SecureRandom().nextLong();
                        String prev = System.getProperty("net.i2p.router.web.ReseedHandler.nonce");
                        if (prev != null) System.setProperty("net.i2p.router.web.ReseedHandler.noncePrev", prev);
                        System.setProperty("net.i2p.router.web.ReseedHandler.nonce", nonce + "");
                        String uri = request.getRequestURI();
                        if (uri.indexOf('?') > 0)
                            uri = uri + "&reseedNonce=" + nonce;
                        else
                            uri = uri + "?reseedNonce=" + nonce;
                        out.print(" <a href=\"" + escapeAttr(uri) + "\">reseed</a><br />" );
                    }
                }

        // This check does not depend on allowReseed. The error message shows only when
        // reseedInProgress is "false" or unset, so "true" or any other value hides it, and an
        // empty message prints nothing.
        if ( "false".equals(System.getProperty("net.i2p.router.web.ReseedHandler.reseedInProgress", "false")) ){
            String reseedErrorMessage = System.getProperty("net.i2p.router.web.ReseedHandler.errorMessage", "");
            if (reseedErrorMessage.length() > 0)
                out.print("<i>" + reseedErrorMessage + "</i><br />");
        }

      out.write("<hr />\n \n <u><b><a href=\"config.jsp\" title=\"Configure the bandwidth limits\">Bandwidth in/out</a></b></u><br />\n <b>1s:</b> ");
      // Bandwidth rows print the inbound rate, '/', the outbound rate, then the KBps unit, for the
      // 1-second, 5-minute and lifetime windows in turn.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundSecondKBps()));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundSecondKBps()));
      out.write("KBps<br />\n <b>5m:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundFiveMinuteKBps()));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundFiveMinuteKBps()));
      out.write("KBps<br />\n <b>Total:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundLifetimeKBps()));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundLifetimeKBps()));
      out.write("KBps<br />\n <b>Used:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundTransferred()));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundTransferred()));
      out.write("<br />\n <hr />\n \n ");
      // getDestinations output is written unchanged between the bandwidth and tunnel sections.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getDestinations()));
      out.write("\n \n <u><b>Tunnels in/out</b></u><br />\n <b>Exploratory:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundTunnels()));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundTunnels()));
      out.write("<br />\n <b>Client:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundClientTunnels()));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundClientTunnels()));
      out.write("<br />\n <b>Participating:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getParticipatingTunnels()));
      out.write("<br />\n <hr />\n \n <u><b>Congestion</b></u><br />\n <b>Job lag:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getJobLag()));
      out.write("<br />\n <b>Message delay:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getMessageDelay()));
      out.write("<br />\n <b>Tunnel lag:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getTunnelLag()));
      out.write("<br />\n <b>Handle backlog:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundBacklog()));
      out.write("<br />\n <b>PRNG wait/fill:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getPRNGStatus()));
      out.write("<br />\n <b>");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.SummaryHelper)_jspx_page_context.findAttribute("helper")).getTunnelStatus()));
      out.write("</b><br />\n <hr />\n \n</div>\n");
      out.write("\n\n<div class=\"main\" id=\"main\">\n ");

  GraphHelper graphHelper = null;
  synchronized (request) {
    graphHelper = (GraphHelper) _jspx_page_context.getAttribute("graphHelper", PageContext.REQUEST_SCOPE);
    if (graphHelper == null){
      graphHelper = new net.i2p.router.web.GraphHelper();
      _jspx_page_context.setAttribute("graphHelper", graphHelper, PageContext.REQUEST_SCOPE);
    }
  }
  out.write("\n ");
  // Request parameters are copied onto the graph helper first, then contextId and the writer are
  // set. Because the later sets win, a request parameter cannot override those two.
  org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("graphHelper"), request);
  out.write("\n ");
  org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("graphHelper"), "contextId", (String) session.getAttribute("i2p.contextId"));
  out.write("\n ");
  // The page writer is handed over before getImages and getForm run, so both calls see it. They
  // run in that order, putting the images before the form in the main div.
  org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("graphHelper"), "out", out);
  out.write("\n ");
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.GraphHelper)_jspx_page_context.findAttribute("graphHelper")).getImages()));
  out.write("\n ");
  out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString(((net.i2p.router.web.GraphHelper)_jspx_page_context.findAttribute("graphHelper")).getForm()));
  out.write("\n</div>\n\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose, so nothing is cleared or reported.
      // For other throwables the buffered, unsent output is discarded before the error handling
      // takes over.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and failure alike; it is skipped only when factory is null.
      if (factory != null) factory.releasePageContext(_jspx_page_context);
    }
  }
}
