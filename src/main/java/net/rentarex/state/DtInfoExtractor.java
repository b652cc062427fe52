/*
 * Extracts the desc value of a dtSInfo entry from header values by regex and caps it at a maximum
 * length.
 */
package net.rentarex.state;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DtInfoExtractor {

    public final Pattern pattern;

    public final int maxLength;

    public DtInfoExtractor() {
        // For dtSInfo;desc="abc";x the lazy group captures abc, stopping at a quote, semicolon or
        // end; values are capped at 50 characters.
        this("(?:dtSInfo;desc=\"?)(.*?)(?:\"|;|$)", 50);
    }

    public DtInfoExtractor(String pattern, int maxLength) {
        this.pattern = Pattern.compile(pattern);
        this.maxLength = maxLength;
    }

    public String extract(List<String> headerValues) {
        if (headerValues == null) {
            return null;
        }

        for (String headerValue : headerValues) {
            Matcher matcher = pattern.matcher(headerValue);
            // Only the first matching value is used.
            if (matcher.find()) {
                String dtInfo = matcher.group(1);
                
                if(dtInfo != null && dtInfo.length()>maxLength){
                    dtInfo = dtInfo.substring(0, maxLength);
                }
                
                return dtInfo;
            }
        }

        return null;
    }

}
