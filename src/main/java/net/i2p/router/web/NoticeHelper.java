/*
 * Passes the chosen router's notice string to the pages exactly as it is.
 */
package net.i2p.router.web;

/** The router's current system notice, shown under the pages' toolbar. */
public class NoticeHelper extends HelperBase {
    public String getSystemNotice() { return _router.getString("notice"); }
}
