/*
 * Builds the graphs page. The form's request values set the size and the number of periods,
 * getImages writes the graphs through the given writer, and getForm echoes the values actually in
 * effect.
 */
package net.i2p.router.web;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Locale;

import net.i2p.router.Router;

/** The graphs page: one inline SVG line graph per recorded stat, and the form that sizes them. */
public class GraphHelper extends HelperBase {
    private Writer _out;
    private int _width = 250;
    private int _height = 100;
    private int _periodCount = 60;

    public void setOut(Writer out) { _out = out; }

    /** The form's values come as Strings; an absent, non-numeric or non-positive one keeps the default. */
    public void setWidth(String width) { _width = parse(width, _width); }

    public void setHeight(String height) { _height = parse(height, _height); }

    public void setPeriodCount(String periodCount) { _periodCount = parse(periodCount, _periodCount); }

    private static int parse(String value, int dflt) {
        try {
            // trim tolerates padding, so " 300 " gives 300. Both "abc" and "0" leave the current
            // value, which is the default on first use.
            int n = Integer.parseInt(value.trim());
            return n > 0 ? n : dflt;
        } catch (NumberFormatException nfe) {
            return dflt;
        }
    }

    /** Writes each stat's last periodCount values as a line scaled to their peak; returns "". */
    public String getImages() throws IOException {
        List<Router.Stat> stats = _router.getStats();
        if (stats.isEmpty()) _out.write("<p>This router has no stats recorded.</p>\n");
        for (Router.Stat stat : stats) {
            // Only the newest periodCount values are drawn. With 10 values and periodCount 3, from
            // is 7 and count is 3.
            int from = Math.max(0, stat.values.length - _periodCount);
            int count = stat.values.length - from;
            double peak = 0;
            for (int i = from; i < stat.values.length; i++)
                peak = Math.max(peak, stat.values[i]);
            StringBuilder points = new StringBuilder();
            for (int i = from; i < stat.values.length; i++) {
                // The points spread evenly across the width: with count 3 and width 250, x is 0,
                // 125 and 250. A single value sits at x = 0.
                double x = count > 1 ? (i - from) * (double) _width / (count - 1) : 0;
                // SVG's y axis grows downward, so the value is subtracted from the height. With
                // peak 4 and height 100, a value of 2 gives y = 50. With no positive peak, the
                // line lies flat along the bottom.
                double y = peak > 0 ? _height - stat.values[i] * _height / peak : _height;
                // Locale.US keeps the decimal point a dot, because a comma would split the SVG
                // point pairs.
                points.append(String.format(Locale.US, "%.1f,%.1f ", x, y));
            }
            _out.write("<h4>" + stat.name + "</h4>\n<svg width=\"" + _width + "\" height=\"" + _height
                       + "\" style=\"border:1px solid #999\"><polyline fill=\"none\" stroke=\"#00c\" points=\""
                       + points.toString().trim() + "\" /></svg>\n");
        }
        // The output has already gone through the writer, so setOut must come first; the empty
        // return lets the page print the call harmlessly.
        return "";
    }

    public String getForm() {
        return "<form action=\"graphs.jsp\" method=\"GET\">\n"
               + " Width: <input type=\"text\" name=\"width\" value=\"" + _width + "\" />\n"
               + " Height: <input type=\"text\" name=\"height\" value=\"" + _height + "\" />\n"
               + " Periods: <input type=\"text\" name=\"periodCount\" value=\"" + _periodCount + "\" />\n"
               + " <input type=\"submit\" value=\"Redraw\" />\n</form>\n";
    }
}
