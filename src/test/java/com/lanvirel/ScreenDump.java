package com.lanvirel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvirel.activity.NaviActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command. Starts the backend stand-in, boots the app at its launcher
 * activity, prints the visible screen's view tree and saves a PNG of it. Surefire's default
 * includes skip it; run it with:  mvn -B test -Dtest=ScreenDump
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenDump extends ServerTest {

    @Test
    public void dump() throws Exception {
        final NaviActivity activity = Robolectric.buildActivity(NaviActivity.class).setup().get();
        // the Search tab is filled when the hot cities, the recommended inns and the first inn's picture
        // (its row hides the progress bar) have arrived
        waitFor(() -> {
            View root = activity.getWindow().getDecorView();
            ListView inns = (ListView) root.findViewById(com.lanvirel.inn.R.id.lvList);
            ViewGroup cities = (ViewGroup) root.findViewById(com.lanvirel.inn.R.id.gvCity);
            return inns.getCount() > 0 && cities.getChildCount() > 0
                    && inns.findViewById(com.lanvirel.inn.R.id.roundProgressBar).getVisibility() == View.GONE;
        });
        View root = activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder("View tree of " + activity.getClass().getName() + ":\n");
        dump(root, 0, sb);
        System.out.print(sb);

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Fresco fades a picture in over 300 ms from its first draw; Robolectric's clock moves in idleFor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bitmap.eraseColor(Color.TRANSPARENT);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screendump.dir", "target/screenshots"), "NaviActivity.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + out.getAbsolutePath());
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        sb.append(" [").append(xy[0]).append(',').append(xy[1]).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
