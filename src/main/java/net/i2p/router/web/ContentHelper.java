/*
 * Returns a text file's first maxLines lines, each followed by a newline.
 */
package net.i2p.router.web;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** A file's text, such as the pages' toolbar, cut after maxLines lines. */
public class ContentHelper {
    private String _page;
    private int _maxLines;

    /** The file's path, relative to the working folder. */
    public void setPage(String page) { _page = page; }

    public void setMaxLines(int maxLines) { _maxLines = maxLines; }

    public String getContent() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(_page));
        // If maxLines is never set it stays 0, and the result is just "\n". A file shorter than
        // maxLines comes back whole.
        return String.join("\n", lines.subList(0, Math.min(_maxLines, lines.size()))) + "\n";
    }
}
