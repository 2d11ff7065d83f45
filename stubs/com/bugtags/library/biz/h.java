// Stand-in for the bug-report library's locale setting that BugtagsService passes on a
// configuration change (keeps it).
package com.bugtags.library.biz;

public class h {

    private static String locale;

    public static void b(String locale) {
        h.locale = locale;
    }
}
