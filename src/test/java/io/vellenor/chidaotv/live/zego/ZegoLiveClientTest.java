/*
 * Runs ZegoLiveClient through an anchor's and a viewer's session on Robolectric's main looper.
 * Each callback is recorded into events in arrival order. startClient subclasses the client to
 * capture the channel given to onLoginChannel, then calls init and reset as the application does.
 * Every step is followed by idle(), because the callbacks only run once the main looper is
 * drained. Without it, events would be empty at the assertions.
 */
package io.vellenor.chidaotv.live.zego;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.vellenor.chidaotv.live.PlayCallback;
import io.vellenor.chidaotv.live.PublishCallback;
import io.vellenor.common.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class ZegoLiveClientTest {

    /**
     * Written by both callbacks of a test. JUnit makes a new test object per test, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private String channel;

    /** Set going as MyApplication.onCreate does it; remembers the channel it logs in to. */
    private ZegoLiveClient startClient() {
        ZegoLiveClient client = new ZegoLiveClient() {
            @Override
            public void onLoginChannel(String s, int i) {
                channel = s;
                // super still runs, so the client's own login handling goes on as normal.
                super.onLoginChannel(s, i);
            }
        };
        client.init(RuntimeEnvironment.getApplication());
        client.reset();
        return client;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorLogsInToItsChannelAndPublishes() {
        ZegoLiveClient client = startClient();
        client.setPublishCallback(new PublishCallback() {
            public void onPublishLoginResult(int code) {
                events.add("login " + code);
            }

            public void onPublishStarted() {
                events.add("publishing");
            }

            public void onPublishStopped() {
                events.add("stopped");
            }
        });
        client.loginWithDefaultName("88", "7", "主播", "account7");
        idle();
        client.startPublish("7");
        idle();
        client.stopPublishing();
        idle();
        // The channel joins the first two login arguments with an underscore: "88" and "7" give
        // "88_7".
        assertEquals("88_7", channel);
        // Order matters: login with code 200, then publishing started, then stopped.
        assertEquals(Arrays.asList("login 200", "publishing", "stopped"), events);
    }

    @Test
    public void viewerPlaysTheAnchorsStream() {
        ZegoLiveClient client = startClient();
        client.setPlayCallback(new PlayCallback() {
            public void onLoginResult(int code) {
                events.add("login " + code);
            }

            public void onVideoSizeChanged() {
                events.add("size");
            }

            public void onPlayStopped() {
                events.add("stopped");
            }
        });
        client.loginPlayer("88", "7", "观众", "account9");
        idle();
        client.playStream("7");
        idle();
        client.stopPlayback();
        idle();
        // The viewer's login reaches the same channel as the anchor's, from the same first two
        // arguments.
        assertEquals("88_7", channel);
        // A viewer's session reports a video size change where the anchor's reports publishing
        // started.
        assertEquals(Arrays.asList("login 200", "size", "stopped"), events);
    }
}
