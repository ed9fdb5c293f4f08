/*
 * Checks under Robolectric that every layout file in the app inflates, and that the update
 * notification layout takes download text and progress through RemoteViews. setUp builds one plain
 * activity as the context for both tests. It puts SoLoader in test mode before Fresco.initialize,
 * so that layouts holding drawee views can inflate here.
 */
package io.vellenor.chidaotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import io.vellenor.common.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LayoutsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it is a full context for
        // inflation and RemoteViews.apply.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SimpleDraweeView needs Fresco; this host has no native libraries to load.
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the test's working directory. From any other directory list()
        // returns null, and the assertion below throws NullPointerException instead of failing.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 0);
        for (String file : files) {
            // For example, main.xml becomes main, the field name in R.layout. A file with no such
            // field makes getField throw NoSuchFieldException, which fails the test.
            String name = file.replace(".xml", "");
            try {
                // Reflection turns the name into its resource id. Attaching to a fresh FrameLayout
                // gives the inflater a root, so layouts whose top element is merge, which needs a
                // root, inflate too.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
            } catch (InflateException e) {
                // The layout's name is the message, so the report says which file failed.
                throw new AssertionError(name, e);
            }
        }
    }

    /** The update download shows its progress through RemoteViews, as ApkDownloadCallback does. */
    @Test
    public void updateNotificationTakesTheDownloadProgress() {
        RemoteViews views = new RemoteViews(activity.getPackageName(), R.layout.notification_version);
        views.setTextViewText(R.id.tv_title, "已下载40%");
        // Max 100, progress 40, not indeterminate, so the bar must report exactly 40.
        views.setProgressBar(R.id.progressBar, 100, 40, false);

        // apply inflates the layout and replays the recorded text and progress actions onto it.
        // The FrameLayout only serves as parent.
        View shown = views.apply(activity, new FrameLayout(activity));

        assertEquals("已下载40%", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(40, ((ProgressBar) shown.findViewById(R.id.progressBar)).getProgress());
    }

}
