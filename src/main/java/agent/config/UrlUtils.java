package agent.config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class to clean URLs and other
 * strings.
 */
public class UrlUtils {

    /**
     * Normalizes a URL string. A missing protocol defaults to "https://" and a trailing
     * slash of the path is removed. If the result string is null the URL is invalid.
     * 
     * @param urlStr
     *            string to normalize
     * @param dropPath
     *            if set to <code>true</code>, a URL without a path is treated as invalid
     * @return normalized URL string or <code>null</code> if urlStr is invalid
     */
    public static String normalizeUrl(String urlStr, boolean dropPath) {
        // Null, empty or whitespace-only input is rejected before matching.
        String url = trimOrNull(urlStr);
        if (url == null) {
            return null;
        }
        // Group 1 is an optional http or https scheme. Group 2 is the host, with optional user
        // info and port. Group 3 is the path without its leading slash, up to any query.
        Pattern p = Pattern.compile("^(https?://)?([^\\s/$.?#](?::?[^\\s?]*\\@)?[^\\s/:?]*(?::[\\d]+)?)(?:/|$)([^\\s?]*)");
        Matcher matcher = p.matcher(url);
        // find() runs first, but matches() decides. The whole trimmed string must match, so a
        // query part or inner whitespace makes the URL invalid.
        matcher.find();

        if (matcher.matches()) {
            String protocol = matcher.group(1);
            String server = matcher.group(2);
            String path = matcher.group(3);

            if (server == null || server.isEmpty()) {
                return null;
            }

            // With dropPath set, a bare host such as "example.com" is rejected.
            if (dropPath && (path == null || path.isEmpty())) {
                return null;
            }

            StringBuilder result = new StringBuilder();
            result.append(protocol == null ? "https://" : protocol);
            result.append(server);
            
            if (path != null && !path.isEmpty()) {
                result.append("/");
                if(path.endsWith("/")) {
                    // Only one trailing slash is removed, so the path "a//" keeps "a/".
                    result.append(path, 0, path.length() - 1);
                } else {
                    result.append(path);
                }
            }
            return result.toString();
        }

        return null;
    }
    
    public static String trimOrNull(String s) {
        if (s == null) {
            return null;
        } else {
            String trimed = s.trim();
            if (trimed.length() > 0) {
                return trimed;
            } else {
                return null;
            }
        }
    }
    
    /**
     * Trims each entry and drops null and blank ones. Returns null, not an empty array, when
     * nothing remains.
     */
    public static String[] cleanStrings(String[] values) {
        if (values == null) {
            return null;
        } else {
            List<String> trimedValues = new ArrayList<>();
            for (String v : values) {
                if(v != null) {
                    String trimedValue = v.trim();
                    if(trimedValue.length() > 0) {
                        trimedValues.add(trimedValue);
                    }
                }
            }
            
            if(trimedValues.size() > 0) {
                return trimedValues.toArray(new String[trimedValues.size()]);
            } else {
                return null;
            }
        }
    }
}
