package io.vellenor.chidaotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import io.vellenor.common.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LayoutsTest {

    /**
     * Layouts that name app views not in the build yet. Each one must still fail for that reason;
     * the issue that brings a view in takes its layouts out of this list.
     */
    private static final Set<String> PENDING = new HashSet<>(Arrays.asList(
            "activity_feedback",        // view.WKPhotoAddView
            "activity_live_play",       // view.HorizontalListView, view.periscopelayout.PeriscopeLayout
            "activity_search",          // view.WKSearchView
            "fragment_all_new_live",    // view.pgridview.PagingGridView
            "fragment_publish"));       // view.HorizontalListView, view.periscopelayout.PeriscopeLayout

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SimpleDraweeView needs Fresco; this host has no native libraries to load.
        SoLoader.setInTestMode();
        Fresco.initialize(activity);
    }

    @Test
    public void everyLayoutInflatesButThePendingOnes() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        Set<String> waiting = new HashSet<>(PENDING);
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files.length > 0);
        for (String file : files) {
            String name = file.replace(".xml", "");
            int id = R.layout.class.getField(name).getInt(null);
            try {
                inflater.inflate(id, new FrameLayout(activity), true);
                assertTrue(name + " inflates now: take it out of PENDING", !PENDING.contains(name));
            } catch (InflateException e) {
                if (!waiting.remove(name) || !missesAnAppView(e)) {
                    throw new AssertionError(name, e);
                }
            }
        }
        assertEquals("PENDING names no layout", new HashSet<String>(), waiting);
    }

    private static boolean missesAnAppView(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException && t.getMessage().contains("io.vellenor.chidaotv.view.")) {
                return true;
            }
        }
        return false;
    }

    /** The update download shows its progress through RemoteViews, as ApkDownloadCallback does. */
    @Test
    public void updateNotificationTakesTheDownloadProgress() {
        RemoteViews views = new RemoteViews(activity.getPackageName(), R.layout.notification_version);
        views.setTextViewText(R.id.tv_title, "已下载40%");
        views.setProgressBar(R.id.progressBar, 100, 40, false);

        View shown = views.apply(activity, new FrameLayout(activity));

        assertEquals("已下载40%", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(40, ((ProgressBar) shown.findViewById(R.id.progressBar)).getProgress());
    }

}
