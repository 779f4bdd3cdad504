// Stand-in for an obfuscated string-escaping helper library; hands on to commons-lang3.
package org.a.a.a;

import org.apache.commons.lang3.StringEscapeUtils;

public class b {
    /** Unescapes HTML entities in text read from a page. */
    public static String a(String text) {
        return StringEscapeUtils.unescapeHtml4(text);
    }

    /** Unescapes HTML entities in text read from an API reply. */
    public static String b(String text) {
        return StringEscapeUtils.unescapeHtml4(text);
    }
}
