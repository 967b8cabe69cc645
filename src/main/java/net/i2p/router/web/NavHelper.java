/*
 * Builds the toolbar's client app links from the chosen router's numbered clientApp settings.
 */
package net.i2p.router.web;

/** The router's client app links, for the pages' toolbar. */
public class NavHelper extends HelperBase {
    /** A " | " and a link for each client app (clientApp.N.name and .path), nothing when there are none. */
    public String getClientAppLinks() {
        StringBuilder buf = new StringBuilder();
        // Counting stops at the first index whose name is empty, so the list must start at
        // clientApp.0, and a gap in the numbering hides every app after it.
        for (int i = 0; !_router.getString("clientApp." + i + ".name").isEmpty(); i++)
            buf.append(" | <a href=\"").append(_router.getString("clientApp." + i + ".path")).append("\">")
               .append(_router.getString("clientApp." + i + ".name")).append("</a>");
        return buf.toString();
    }
}
