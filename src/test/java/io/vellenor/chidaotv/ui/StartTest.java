package io.vellenor.chidaotv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void firstLaunchShowsTheSplashThenTheGuideThenLogin() {
        Host.start(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        Host.idle(2000);

        Activity guide = Host.next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        ((GuideActivity) guide).pageViews.get(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        ((GuideActivity) guide).pageViews.get(1).performClick();

        assertTrue(Host.next() instanceof LoginActivity);
    }
}
