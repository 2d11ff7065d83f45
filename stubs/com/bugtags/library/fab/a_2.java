// Stand-in for the bug-report library's floating report button that BugtagsService drives. It
// draws nothing; it keeps the state the service sets: shown, locked, progress, the last URL.
package com.bugtags.library.fab;

import android.content.Context;

public class a_2 {

    private boolean shown;
    private boolean locked;
    private boolean progress;
    private String url;

    public a_2(Context context) {
    }

    /** Handle a report URL. */
    public void a(String url) {
        this.url = url;
    }

    /** Show or hide progress. */
    public void b(boolean show) {
        progress = show;
    }

    /** Needs re-creating: never, nothing is drawn. */
    public boolean i() {
        return false;
    }

    /** Re-create. */
    public void h() {
    }

    /** Show. */
    public void d() {
        shown = true;
    }

    /** Hide. */
    public void e() {
        shown = false;
    }

    /** Is shown. */
    public boolean a() {
        return shown;
    }

    /** Lock. */
    public void b() {
        locked = true;
    }

    /** Unlock. */
    public void c() {
        locked = false;
    }

    /** Reset. */
    public void f() {
        locked = false;
        progress = false;
    }

    /** Show after a shake. */
    public void a(boolean fromShake) {
        shown = true;
    }

    /** Re-layout after a configuration change. */
    public void g() {
    }
}
