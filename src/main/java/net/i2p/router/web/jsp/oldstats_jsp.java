/*
 * Renders the router console statistics page as HTML: no-cache headers, a logo and toolbar, a
 * router summary panel, then the statistics body. Each helper bean is looked up in request scope
 * or created there, given the session's context id, and then read through getters whose text is
 * written straight into the response. The reseed and update handlers are filled from request
 * parameters before any summary value is written. The update and reseed links each carry a fresh
 * random nonce that is stored in JVM system properties, and the previous nonce is moved to a
 * matching "Prev" key. Any throwable other than SkipPageException clears the unflushed output and
 * is passed to the page context, and the page context is released in a finally block once the
 * factory was obtained.
 */
package net.i2p.router.web.jsp;

import java.io.File;
import java.security.SecureRandom;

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
import net.i2p.router.web.NavHelper;
import net.i2p.router.web.NoticeHelper;
import net.i2p.router.web.OldConsoleHelper;
import net.i2p.router.web.ReseedHandler;
import net.i2p.router.web.SummaryHelper;
import net.i2p.router.web.UpdateHandler;

public final class oldstats_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

    /**
     * Paths of the two other pages this page's output depends on, reported to the JSP container
     * through getDependants.
     */
    private static java.util.Vector _jspx_dependants;

    static {
        // The initial capacity of 2 matches the two entries added next.
        _jspx_dependants = new java.util.Vector(2);
        _jspx_dependants.add("/nav.jsp");
        _jspx_dependants.add("/summary.jsp");
    }

    /**
     * Returns the static vector itself, not a copy, so a caller that changes it changes it for
     * every instance of the page.
     */
    public java.util.List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Escapes the five characters that could end or break a quoted HTML attribute. For example,
     * a"b<c becomes a&quot;b&lt;c. An empty string returns an empty string, and a null argument
     * throws NullPointerException.
     */
    private static String escapeAttr(String s) {
        // The extra 16 characters leave room for a few escapes before the buffer grows; each
        // escape adds at most five characters, so a"b<c (5 chars) becomes 13 chars and fits within
        // the starting capacity of 21.
        StringBuffer buf = new StringBuffer(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                // Every other character, including non-ASCII text, is copied unchanged.
                default: buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Builds the whole page for one request, writing through the page context's JspWriter in a
     * fixed order: headers, toolbar, notices, router summary, then the statistics from
     * OldConsoleHelper.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        // These locals start as null outside the try block so the catch and finally blocks can
        // tell how far setup got before a failure.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            _jspxFactory = JspFactory.getDefaultFactory();
            // The charset is set before the page context obtains its writer, because the writer's
            // encoding follows the content type that is in force when the writer is created.
            response.setContentType("text/html;charset=UTF-8");
            // The arguments mean no error page, a session is required, an 8192-byte buffer, and
            // auto-flush; with auto-flush on, output beyond the buffer is sent early, and the
            // catch block can then discard only what is still buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            // Because the page context was created with a session required, this session is
            // non-null and the session.getAttribute calls below can use it directly.
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

      out.write("\n\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n\n<html><head>\n<title>I2P Router Console - statistics</title>\n<link rel=\"stylesheet\" href=\"default.css\" type=\"text/css\" />\n</head><body>\n\n");
      out.write('\n');

    // These headers are set after some markup has been written; they still take effect because
    // that text is still held in the 8192-byte buffer and the response is not yet committed.
    response.setHeader ("Pragma", "no-cache");
    response.setHeader ("Cache-Control", "no-cache");
    // An Expires date of 0 is the start of the epoch, so the page is always treated as already
    // expired.
    response.setDateHeader ("Expires", 0);
    // The context id is copied into the session so later requests without the parameter keep the
    // same value; every helper below reads it from the session, not from the request.
    if (request.getParameter("i2p.contextId") != null) {
        session.setAttribute("i2p.contextId", request.getParameter("i2p.contextId"));
    }

      out.write("\n\n<div class=\"logo\">\n");
      out.write(" <a href=\"index.jsp\"><img src=\"i2plogo.png\" alt=\"Router Console\" width=\"187\" height=\"35\" /></a><br />\n");
      out.write(" [<a href=\"config.jsp\">configuration</a> | <a href=\"help.jsp\">help</a>]\n</div>\n<div class=\"toolbar\">\n ");
 /* The file we insert if it exists */ 

            if (new File("docs/toolbar.html").exists())
            {
                
      out.write("\n   ");
      
            // The toolbar file is checked relative to the process working directory; when it
            // exists its content replaces the built-in links written in the else branch.
            net.i2p.router.web.ContentHelper toolbarhelper = null;
            // Locking on the request makes the look-up-then-create step atomic, so only one bean
            // is stored under the name; the same pattern is repeated for every helper below.
            synchronized (request) {
                toolbarhelper = (net.i2p.router.web.ContentHelper) _jspx_page_context.getAttribute("toolbarhelper", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                if (toolbarhelper == null){
                    toolbarhelper = new net.i2p.router.web.ContentHelper();
                    _jspx_page_context.setAttribute("toolbarhelper", toolbarhelper, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                }
            }
            
      out.write("\n   ");
      // The page property is set by name through the bean's setter, before maxLines and before
      // getContent reads the file.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("toolbarhelper"), "page", "docs/toolbar.html", null, null, false);
      out.write("\n   ");
      // The value is passed as the string "300" and converted by the JSP runtime to the setter's
      // parameter type.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspecthelper(_jspx_page_context.findAttribute("toolbarhelper"), "maxLines", "300", null, null, false);
      out.write("\n   ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((net.i2p.router.web.ContentHelper)_jspx_page_context.findAttribute("toolbarhelper")).getContent() ));
      out.write('\n');
  /* Otherwise we insert the default links */ 
            }
            else
            {
                
      // Fallback when the toolbar file is missing: a fixed set of links, with the HTML comment
      // recording that the file was not found.
      out.write("\n <!-- Could not find docs/toolbar.html! -->\n <a href=\"susimail/susimail\">Susimail</a> |\n <a href=\"susidns/index.jsp\">SusiDNS</a> |\n <!-- <a href=\"syndie/\">Syndie</a> | -->\n <a href=\"i2psnark/\">I2PSnark</a> |\n <a href=\"http://localhost:7658/\">My Eepsite</a> <br>\n");
      out.write(" <a href=\"i2ptunnel/index.jsp\">I2PTunnel</a> |\n <a href=\"tunnels.jsp\">Tunnels</a> |\n <a href=\"profiles.jsp\">Profiles</a> |\n <a href=\"netdb.jsp\">NetDB</a> |\n <a href=\"logs.jsp\">Logs</a> |\n <a href=\"jobs.jsp\">Jobs</a> |\n <a href=\"graphs.jsp\">Graphs</a> |\n <a href=\"oldstats.jsp\">Stats</a> <!-- |\n <a href=\"oldconsole.jsp\">Internals</a> -->\n");
            }
      out.write('\n');
  /* Done with the normal toolbar */ 
      out.write(' ');
            NavHelper navhelper = null;
            synchronized (request) {
                navhelper = (NavHelper) _jspx_page_context.getAttribute("navhelper", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                if (navhelper == null){
                    navhelper = new NavHelper();
                    _jspx_page_context.setAttribute("navhelper", navhelper, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                }
            }
          
      out.write('\n');
      out.write(' ');
      // The context id comes from the session, so it is whatever value an earlier request put
      // there, or null if none was ever supplied.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("navhelper"), "contextId", (String) session.getAttribute("i2p.contextId"));
      out.write('\n');
      out.write(' ');
      // The client application links are written as raw HTML, without escaping.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((NavHelper)_jspx_page_context.findAttribute("navhelper")).getClientAppLinks() ));
      out.write("\n</div>\n\n");
            NoticeHelper noticehelper = null;
            synchronized (request) {
                noticehelper = (NoticeHelper) _jspx_page_context.getAttribute("noticehelper", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                if (noticehelper == null){
                    noticehelper = new NoticeHelper();
                    _jspx_page_context.setAttribute("noticehelper", noticehelper, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                }
            }
            
      out.write('\n');
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("noticehelper"), "contextId", (String) session.getAttribute("i2p.contextId"));
      out.write("\n<b>");
      // The system notice is written inside the bold tags without escaping.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((NoticeHelper)_jspx_page_context.findAttribute("noticehelper")).getSystemNotice() ));
      out.write("</b>\n");
      out.write("\n\n");
      
            SummaryHelper helper = null;
            synchronized (request) {
                helper = (SummaryHelper) _jspx_page_context.getAttribute("helper", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                if (helper == null){
                    helper = new SummaryHelper();
                    _jspx_page_context.setAttribute("helper", helper, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                }
            }
            
      out.write('\n');
      // The summary helper is only set up here; its getters are read after the reseed and update
      // handlers have been populated.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("helper"), "contextId", (String) session.getAttribute("i2p.contextId"));
      out.write("\n\n");
      
            ReseedHandler reseed = null;
            synchronized (request) {
                reseed = (ReseedHandler) _jspx_page_context.getAttribute("reseed", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                if (reseed == null){
                    reseed = new ReseedHandler();
                    _jspx_page_context.setAttribute("reseed", reseed, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                }
            }
            
      out.write('\n');
      // Copies each request parameter whose name matches a ReseedHandler property onto the bean,
      // so the handler sees this request's parameters before the reseed status properties are read
      // below.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("reseed"), request);
      out.write('\n');
      
            UpdateHandler update = null;
            synchronized (request) {
                update = (UpdateHandler) _jspx_page_context.getAttribute("update", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                if (update == null){
                    update = new UpdateHandler();
                    _jspx_page_context.setAttribute("update", update, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                }
            }
            
      out.write('\n');
      // Same parameter copying for UpdateHandler, done before update.getStatus is read in the
      // summary.
      org.apache.jasper.runtime.JspRuntimeLibrary.introspect(_jspx_page_context.findAttribute("update"), request);
      out.write('\n');
      // The context id is set after the parameter copy, so a contextId value copied from the
      // request is replaced by the session's value.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("update"), "contextId", (String) session.getAttribute("i2p.contextId"));
      out.write("\n\n<div class=\"routersummary\">\n <u><b>General</b></u><br />\n <b>Ident:</b> (<a title=\"Your router identity is ");
      // The identity text is placed inside a title attribute, so it appears as a tooltip on the
      // view link.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getIdent() ));
      out.write(", never reveal it to anyone\" href=\"netdb.jsp?r=.\">view</a>)<br />\n <b>Version:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getVersion() ));
      out.write("<br />\n <b>Uptime:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getUptime() ));
      out.write("<br />\n <b>Now:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getTime() ));
      out.write("<br />\n <b>Reachability:</b> <a href=\"config.jsp#help\">");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getReachability() ));
      out.write("</a>");
 
    // The update status and link appear only when the summary helper reports an update; the link
    // is then left out while the updateInProgress property is "true", and a missing property
    // counts as "false".
    if (helper.updateAvailable()) {
        out.print("<br />" + update.getStatus());
        if (!("true".equals(System.getProperty("net.i2p.router.web.UpdateHandler.updateInProgress", "false")))) {
            // A new SecureRandom supplies any 64-bit value, negative ones included; for example
            // -42 produces the parameter updateNonce=-42.
            long nonce = (new SecureRandom()).nextLong();
            // The current nonce moves to noncePrev before being replaced, so the two most recent
            // values are kept; because these are JVM-wide properties, every page view across all
            // sessions shares this one pair and each render shifts it.
            String prev =  System.getProperty("net.i2p.router.web.UpdateHandler.nonce");
            if (prev != null) System.setProperty("net.i2p.router.web.UpdateHandler.noncePrev", prev);
            System.setProperty("net.i2p.router.web.UpdateHandler.nonce", nonce + "");
            String uri = request.getRequestURI();
            // The link gets "&" when a '?' appears after the first character and "?" otherwise;
            // for example /oldstats.jsp with nonce 7 becomes /oldstats.jsp?updateNonce=7.
            if (uri.indexOf('?') > 0)
                uri = uri + "&updateNonce=" + nonce;
            else
                uri = uri + "?updateNonce=" + nonce;
            // The URI comes from the request, so it is escaped before being placed inside the href
            // attribute.
            out.print("<br /><a href=\"" + escapeAttr(uri) + "\">Update available</a>");
        }
    }
              
      out.write("\n <br />");
      // The restart status is built from the request URI and the action and consoleNonce
      // parameters, both of which may be null.
      out.print(ConfigRestartBean.renderStatus(request.getRequestURI(), request.getParameter("action"), request.getParameter("consoleNonce")));
      out.write("\n <hr />\n \n <u><b><a href=\"peers.jsp\">Peers</a></b></u><br />\n <b>Active:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getActivePeers() ));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getActiveProfiles() ));
      out.write("<br />\n <b>Fast:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getFastPeers() ));
      out.write("<br />\n <b>High capacity:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getHighCapacityPeers() ));
      out.write("<br />\n <b>Well integrated:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getWellIntegratedPeers() ));
      out.write("<br />\n <b>Known:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getAllPeers() ));
      out.write("<br />");
 
    // Zero active peers also triggers the NAT/firewall hint, because the test is less than or
    // equal to zero.
    if (helper.getActivePeers() <= 0) {
        out.write("<b><a href=\"config.jsp\">check your NAT/firewall</a></b><br />");
    } 
    
// When reseeding is allowed, the section shows either the running reseed's status message or a
// reseed link carrying a new nonce, rotated the same way as the update nonce.
if (helper.allowReseed()) {
    if ("true".equals(System.getProperty("net.i2p.router.web.ReseedHandler.reseedInProgress", "false"))) {
        // The status message defaults to empty, so a reseed with no message shows an empty italic
        // element.
        out.print("<i>"+System.getProperty("net.i2p.router.web.ReseedHandler.statusMessage", "")+"</i><br />");
    } else {
        // Same nonce rotation as the update link, under the ReseedHandler keys; for example, with
        // no earlier nonce, noncePrev is left unset and only nonce is written.
        long nonce = (new SecureRandom()).nextLong();
        String prev =  System.getProperty("net.i2p.router.web.ReseedHandler.nonce");
        if (prev != null) System.setProperty("net.i2p.router.web.ReseedHandler.noncePrev", prev);
        System.setProperty("net.i2p.router.web.ReseedHandler.nonce", nonce + "");
        String uri = request.getRequestURI();
        // For a plain path such as /oldstats.jsp with nonce 5, this yields
        // /oldstats.jsp?reseedNonce=5.
        if (uri.indexOf('?') > 0)
            uri = uri + "&reseedNonce=" + nonce;
        else
            uri = uri + "?reseedNonce=" + nonce;
        out.print(" <a href=\"" + escapeAttr(uri) + "\">reseed</a><br />");
    }
}
// The error is shown only when the in-progress property is exactly "false" or absent; a value that
// is neither "true" nor "false" shows the reseed link above but no error message.
if ("false".equals(System.getProperty("net.i2p.router.web.ReseedHandler.reseedInProgress", "false"))) {
    String reseedErrorMessage = System.getProperty("net.i2p.router.web.ReseedHandler.errorMessage", "");
    // An empty or unset error message prints nothing.
    if (reseedErrorMessage.length() > 0) {
        out.print("<i>"+reseedErrorMessage+"</i><br />");
    }
}

      out.write("<hr />\n \n <u><b><a href=\"config.jsp\" title=\"Configure the bandwidth limits\">Bandwidth in/out</a></b></u><br />\n <b>1s:</b> ");
      // Each bandwidth row writes the inbound value, a slash, then the outbound value, followed by
      // the KBps unit.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundSecondKBps() ));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundSecondKBps() ));
      out.write("KBps<br />\n <b>5m:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundFiveMinuteKBps() ));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundFiveMinuteKBps() ));
      out.write("KBps<br />\n <b>Total:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundLifetimeKBps() ));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundLifetimeKBps() ));
      out.write("KBps<br />\n <b>Used:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundTransferred() ));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundTransferred() ));
      out.write("<br />\n <hr />\n \n ");
      // The destinations text is written as raw HTML between the two horizontal rules.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getDestinations() ));
      out.write("\n \n <u><b>Tunnels in/out</b></u><br />\n <b>Exploratory:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundTunnels() ));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundTunnels() ));
      out.write("<br />\n <b>Client:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundClientTunnels() ));
      out.write('/');
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getOutboundClientTunnels() ));
      out.write("<br />\n <b>Participating:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getParticipatingTunnels() ));
      out.write("<br />\n <hr />\n \n <u><b>Congestion</b></u><br />\n <b>Job lag:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getJobLag() ));
      out.write("<br />\n <b>Message delay:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getMessageDelay() ));
      out.write("<br />\n <b>Tunnel lag:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getTunnelLag() ));
      out.write("<br />\n <b>Handle backlog:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getInboundBacklog() ));
      out.write("<br />\n <b>PRNG wait/fill:</b> ");
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getPRNGStatus() ));
      out.write("<br />\n <b>");
      // The tunnel status string is written in bold as the last line of the summary panel.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((SummaryHelper)_jspx_page_context.findAttribute("helper")).getTunnelStatus() ));
      out.write("</b><br />\n <hr />\n \n</div>\n");
 /* Done with routersummary */ 
      out.write("\n\n");
      
            // OldConsoleHelper is fetched or created with the same request-scoped pattern as the
            // other helpers.
            OldConsoleHelper oldhelper = null;
            synchronized (request) {
                oldhelper = (OldConsoleHelper) _jspx_page_context.getAttribute("oldhelper", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                if (oldhelper == null){
                    oldhelper = new OldConsoleHelper();
                    _jspx_page_context.setAttribute("oldhelper", oldhelper, javax.servlet.jsp.PageContext.REQUEST_SCOPE);
                }
            }
            
      out.write('\n');
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("oldhelper"), "contextId", (String) session.getAttribute("i2p.contextId"));
      out.write('\n');
      // The helper is handed the same JspWriter this page writes to, before getStats is called
      // below.
      org.apache.jasper.runtime.JspRuntimeLibrary.handleSetProperty(_jspx_page_context.findAttribute("oldhelper"), "writer", out);
      out.write("\n\n<div class=\"main\" id=\"main\">\n ");
      // Whatever getStats returns is written inside the main div, after anything the helper has
      // already written through the writer it was given.
      out.write(org.apache.jasper.runtime.JspRuntimeLibrary.toString( ((OldConsoleHelper)_jspx_page_context.findAttribute("oldhelper")).getStats() ));
      out.write("\n</div>\n\n</body>\n</html>\n");
 /* Done with main window */ 
        } catch (Throwable t) {
            // SkipPageException ends the page without error handling; any other throwable clears
            // the still-buffered output and goes to the page context's exception handling.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // A buffer size of 0 means the writer is unbuffered, so there is nothing to clear.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // The factory is null only if JspFactory.getDefaultFactory itself failed, and then
            // there is no page context to release.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
