/*
 * Static string helpers: formatted appends, turning URLs into file-name-safe strings, fixed-offset
 * substrings, blank checks that also treat the full-width space U+3000 as blank, and filling
 * placeholders in an HTML article template.
 */
package com.brabedex.common.util;

public class StringUtils {

    public static void appendFormatted(StringBuffer sb, String format, Object... args) {
        sb.append(String.format(format, args));
    }

    public static String replaceUrlChars(String str) {
        if (str != null) {

            str = str.replaceAll("(?i)http", "_").replace(":", "_").replace("/", "_");
        }
        Logger.logDebug("convertUrlToFileName", str);
        return str;
    }
    
    /*
     * characters 2 to 9 of strings with at least 11 characters, else the input
     */
    public static String getMiddleSegment(String s) {
    	// Example: abcdefghijk gives cdefghij. null, empty and shorter strings are returned as
    	// given.
    	if(s==null||"".equals(s)||s.length()<11) {
    		return s;
    	}
    	return s.substring(2, 10);
    }
    
    /*
     * everything after the first 21 characters, else an empty string
     */
    public static String getTrailingSegment(String s) {
    	// A string of exactly 21 characters also yields an empty result.
    	if(s==null ||"".equals(s)||s.length()<21) {
    		return "";
    	}
    	return s.substring(21, s.length());
    }

    public static String toImageCacheName(String str) {
        if (str != null) {

            // null is returned without the suffix being added.
            str = str.replaceAll("(?i)http", "_").replace(":", "_").replace("/", "_");
            str = str + ".img_cache";
        }
        Logger.logDebug("convertUrlToFileName", str);
        return str;
    }

    public static boolean isBlank(String str) {
        boolean nullOrSpaceCheck = true;
        if (str != null) {
            // trim removes ASCII spaces and control characters but not U+3000, so the full-width
            // check handles that case separately. null and empty input count as blank.
            String strTemp = str.trim();
            Logger.logDebug("nullOrSpaceCheck", strTemp.length() + "");
            Logger.logDebug("isAllFullWidthSpace", isAllFullWidthSpace(strTemp) + "");
            if (!strTemp.equals("") && !isAllFullWidthSpace(strTemp)) {
                nullOrSpaceCheck = false;
            }
        }
        return nullOrSpaceCheck;
    }

    public static boolean isAllFullWidthSpace(String s) {
        boolean status = false;
        if (s != null) {
            int blankIndex = 0;
            while ((blankIndex < s.length()) && (s.charAt(blankIndex) == '\u3000')) {
                blankIndex++;
            }
            // An empty string also returns true, since the loop ends at index 0, which equals the
            // length.
            if (blankIndex == s.length()) {
                status = true;
            }
        }
        return status;
    }

    public static String fillTemplate(String title, String date, String source, String template, String content,
            String xml, String artcl_source) {
        // title, date, source, artcl_source and xml must be non-null, because String.replace
        // throws on a null replacement. Only content may be null, and it becomes an empty string.
        template = template.replace("{{template_title}}", title);
        template = template.replace("{{template_time}}", date);
        template = template.replace("{{template_from}}", source);
        template = template.replace("{{Article_source}}", artcl_source);
        if (content != null) {
            template = template.replace("{{template_content}}", content);
        } else {
            template = template.replace("{{template_content}}", "");
        }
        Logger.logDebugAlways("xml", xml);
        template = template.replace("{{template_refArticle}}", xml);
        return template;
    }
}
