/*
 * Pins down with JUnit the rate, size and duration formats and version comparison of
 * SummaryHelper, and the line cap of ContentHelper.
 */
package net.i2p.router.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** The rules that the summary's figures, the update check and the toolbar rest on. */
public class HelperRulesTest {
    @Test
    public void formatsRatesSizesAndDurations() {
        // 184320 bytes over 60 is 3072 each, which in units of 1024 with two decimals is 3.00.
        assertEquals("3.00", SummaryHelper.formatKBps(3 * 1024 * 60, 60));
        // 1023 is the largest size kept in bytes; larger sizes use 1024-based units with two
        // decimals.
        assertEquals("1023 bytes", SummaryHelper.formatSize(1023));
        assertEquals("1.50 KB", SummaryHelper.formatSize(1536));
        assertEquals("5.00 GB", SummaryHelper.formatSize(5L << 30));
        assertEquals("45s", SummaryHelper.formatDuration(45 * 1000));
        assertEquals("12m", SummaryHelper.formatDuration(12 * 60 * 1000));
        assertEquals("3h", SummaryHelper.formatDuration(3 * 60 * 60 * 1000));
        // 172,800,000 ms still fits in an int, so these int products don't overflow.
        assertEquals("2d", SummaryHelper.formatDuration(2 * 24 * 60 * 60 * 1000));
    }

    @Test
    public void comparesVersionsPartByPartAsNumbers() {
        // Parts compare as numbers, so 10 beats 9 even though "10" sorts first as text.
        assertTrue(SummaryHelper.isNewer("0.6.1.10", "0.6.1.9"));
        assertFalse(SummaryHelper.isNewer("0.6.1.9", "0.6.1.10"));
        assertTrue(SummaryHelper.isNewer("1.0", "0.9.9"));
        assertTrue(SummaryHelper.isNewer("0.7.1", "0.7"));
        assertFalse(SummaryHelper.isNewer("0.7", "0.7"));
    }

    @Test
    public void contentIsCutAfterMaxLines() throws Exception {
        Path file = Files.createTempFile("toolbar", ".html");
        Files.write(file, "a\nb\nc\nd\n".getBytes());
        ContentHelper helper = new ContentHelper();
        helper.setPage(file.toString());
        // Four lines capped at 3 give the first three, with their newlines kept.
        helper.setMaxLines(3);
        assertEquals("a\nb\nc\n", helper.getContent());
    }
}
