package app.core.shared.util.video;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the video id in a YouTube link, for the YouTube player that plays videos by id. Handles the
 * watch page (v= parameter), short youtu.be links and the embed, v, shorts and live paths.
 */
public class YouTubeIdExtractor {

    /** Video ids are 11 characters of letters, digits, '-' and '_'. */
    private static final Pattern ID_IN_URL = Pattern.compile(
            "(?:[?&#]v=|youtu\\.be/|/embed/|/v/|/shorts/|/live/)([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])");

    private static final Pattern PLAIN_ID = Pattern.compile("[A-Za-z0-9_-]{11}");

    /**
     * Returns the video id of the link, the value itself when it already is a bare id, or null
     * when neither holds.
     */
    public String extractVideoId(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        // Checked first, so an 11-character id passed on its own, e.g. "abcdefghijk", is returned
        // unchanged.
        if (PLAIN_ID.matcher(trimmed).matches()) {
            return trimmed;
        }
        // The lookahead rejects a run of 12 or more id characters rather than cutting it to 11.
        // find() uses the first match in the link.
        Matcher matcher = ID_IN_URL.matcher(trimmed);
        return matcher.find() ? matcher.group(1) : null;
    }
}
