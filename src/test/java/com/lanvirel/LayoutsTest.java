package com.lanvirel;

import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanvirel.activity.AboutUsActivity;
import com.lanvirel.inn.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

/** Every layout of the app inflates under the app's theme, custom views included. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        Field[] fields = R.layout.class.getFields();
        for (Field field : fields) {
            int id = field.getInt(null);
            try {
                FrameLayout parent = new FrameLayout(activity);
                if (isMerge(activity.getResources().getLayout(id))) {
                    inflater.inflate(id, parent, true);
                } else {
                    inflater.inflate(id, parent, false);
                }
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(field.getName() + ": " + cause);
            }
        }
        assertTrue(fields.length > 100);
        assertTrue("layouts that fail to inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static boolean isMerge(XmlResourceParser parser) throws Exception {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        boolean merge = type == XmlPullParser.START_TAG && "merge".equals(parser.getName());
        parser.close();
        return merge;
    }
}
