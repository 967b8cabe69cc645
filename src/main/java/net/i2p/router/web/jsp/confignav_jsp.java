/*
 * Renders a navigation header for the configuration pages as a single h4 line. Each of nine
 * entries is printed as plain text when the request URI contains that page's file name, and as a
 * link to it otherwise, with " | " between entries. Output goes through a buffered writer from a
 * page context obtained from the default JSP factory, and that context is released in finally.
 */
package net.i2p.router.web.jsp;

import java.io.IOException;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;

public final class confignav_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Never assigned, so getDependants returns null and no included pages are declared.
   */
  private static Vector dependants;

  public List getDependants() {
    return dependants;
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
      response.setContentType("text/html");
      // Arguments are: no error page URL, a session is required, an 8192-byte buffer, and
      // autoflush on.
      pageContext = factory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<h4>");

		  // This is a substring test on the URI, so "/config.jsp" or "/x/config.jsp" both mark
		  // Network as current. "/configservice.jsp" does not contain "config.jsp", so on that
		  // page Network stays a link.
		  if (request.getRequestURI().indexOf("config.jsp") != -1) {
			 		  out.write("Network | ");
		  } else {
					  out.write("<a href=\"config.jsp\">Network</a> | ");
		  }
			 
		  if (request.getRequestURI().indexOf("configservice.jsp") != -1) {
			 		  out.write("Service | ");
		  } else {
					  out.write("<a href=\"configservice.jsp\">Service</a> | ");
		  }
			 
		  if (request.getRequestURI().indexOf("configupdate.jsp") != -1) {
			 		  out.write("Update | ");
		  } else {
					  out.write("<a href=\"configupdate.jsp\">Update</a> | ");
		  }
			 
		  if (request.getRequestURI().indexOf("configtunnels.jsp") != -1) {
			 		  out.write("Tunnels | ");
		  } else {
					  out.write("<a href=\"configtunnels.jsp\">Tunnels</a> | ");
		  }
			 
		  if (request.getRequestURI().indexOf("configclients.jsp") != -1) {
			 		  out.write("Clients | ");
		  } else {
					  out.write("<a href=\"configclients.jsp\">Clients</a> | ");
		  }
			 
		  if (request.getRequestURI().indexOf("configpeer.jsp") != -1) {
			 		  out.write("Peers | ");
		  } else {
					  out.write("<a href=\"configpeer.jsp\">Peers</a> | ");
		  }
			 
		  if (request.getRequestURI().indexOf("configlogging.jsp") != -1) {
			 		  out.write("Logging | ");
		  } else {
					  out.write("<a href=\"configlogging.jsp\">Logging</a> | ");
		  }
			 
		  if (request.getRequestURI().indexOf("configstats.jsp") != -1) {
			 		  out.write("Stats | ");
		  } else {
					  out.write("<a href=\"configstats.jsp\">Stats</a> | ");
		  }
			 
		  // The last entry has no trailing separator, so the line ends cleanly before the closing
		  // tag.
		  if (request.getRequestURI().indexOf("configadvanced.jsp") != -1) {
			 		  out.write("Advanced");
		  } else {
					  out.write("<a href=\"configadvanced.jsp\">Advanced</a>");
		  }
			 
      out.write("</h4>\n");
    } catch (Throwable t) {
      // SkipPageException means the page stopped on purpose. Any other throwable discards the
      // unsent buffered output and is passed to the page context's error handling.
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
