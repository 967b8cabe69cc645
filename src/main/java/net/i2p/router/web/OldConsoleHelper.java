/*
 * Writes the statistics page through the given writer: stats are sorted by group, each group gets
 * a heading and a list, and each stat gets its latest, average and peak values.
 */
package net.i2p.router.web;

import java.io.IOException;
import java.io.Writer;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.i2p.router.Router;

/** The statistics page: the router's recorded stats, grouped, with their figures. */
public class OldConsoleHelper extends HelperBase {
    private Writer _out;

    public void setWriter(Writer out) { _out = out; }

    /** Writes the stats through the writer and returns what the page prints after them. */
    public String getStats() throws IOException {
        List<Router.Stat> stats = _router.getStats();
        if (stats.isEmpty()) _out.write("<p>This router has no stats recorded.</p>\n");
        // Sorting makes each group's stats contiguous, so each group gets one heading. The list
        // that getStats returned is sorted in place.
        stats.sort(Comparator.comparing(stat -> stat.group));
        String group = null;
        for (Router.Stat stat : stats) {
            // group starts as null, so the first stat always opens a heading, and only later group
            // changes close a list first.
            if (!stat.group.equals(group)) {
                if (group != null) _out.write("</ul>\n");
                group = stat.group;
                _out.write("<h3>" + group + "</h3>\n<ul>\n");
            }
            double sum = 0, peak = 0;
            for (double value : stat.values) {
                sum += value;
                peak = Math.max(peak, value);
            }
            // For a stat with values 1, 2, 3, 4 this prints latest 4.00, average 2.50 and peak
            // 4.00 over 4 periods. The line reads the last element, so every stat needs at least
            // one value.
            _out.write(String.format(Locale.US, "<li><b>%s</b>: latest %.2f, average %.2f, peak %.2f over %d periods</li>\n",
                                     stat.name, stat.values[stat.values.length - 1], sum / stat.values.length, peak, stat.values.length));
        }
        // Closes the last group's list, but only when at least one heading was opened.
        if (group != null) _out.write("</ul>\n");
        return "";
    }
}
