/*
 * Gathers the static helpers the UI tests share: waiting on the app with idleUntil, reading the
 * text out of views, finding a fragment, and forcing a failed and then a retried page load. No
 * helper keeps state of its own; pageAfterAFailure points the app's server address system property
 * at a failing path and then back at the server.
 */
package io.vellenor.chidaotv.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Assert;
import org.robolectric.shadows.ShadowToast;

import io.vellenor.chidaotv.Host;
import io.vellenor.chidaotv.request.BaseVolleyService;

import java.util.function.BooleanSupplier;

/** What a user sees on a screen, and waiting for it. */
class Screen {

    /** Lets the app run until done holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier done) {
        // 100 rounds of 100 ms give the ten seconds; on timeout it returns without failing,
        // leaving the caller's asserts to report it.
        for (int i = 0; i < 100; i++) {
            Host.idle(100);
            if (done.getAsBoolean()) {
                return;
            }
        }
    }

    /**
     * Host.signIn, once more if the first try found no home screen: a cold start can outlast its
     * waits.
     */
    static Activity signIn(Host host, String phone) {
        Activity home = host.signIn(phone);
        // The second try's result is returned even if it is null as well.
        return home != null ? home : host.signIn(phone);
    }

    static String text(View view) {
        // Throws ClassCastException if view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** The texts of the shown text views under view, in order, one a line. */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, since its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Any TextView subclass counts, so button and edit field texts are included too.
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Whether no list under view is still being pulled or loaded. */
    static boolean loaded(View view) {
        // Recurses through every ViewGroup; one refreshing SwipeRefreshLayout anywhere makes the
        // whole tree not loaded.
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            return false;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!loaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scrolls to the list's end while the app's requests fail (a path the server does not serve),
     * then, with the server back, scrolls up and down again: that scroll brings the next page.
     */
    static void pageAfterAFailure(Host host, RecyclerView rows) {
        int count = rows.getAdapter().getItemCount();
        // Resets the toast count so the wait below sees only this failure's toast.
        ShadowToast.reset();
        // The down/ prefix makes every app request miss on the server.
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, host.server.getUrl() + "down/");
        rows.scrollToPosition(count - 1);
        idleUntil(() -> ShadowToast.shownToastCount() > 0);
        Assert.assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        System.setProperty(BaseVolleyService.SERVER_URL_SETTING, host.server.getUrl());
        // Scrolling away and back to the end fires the load again, now against the restored
        // address.
        rows.scrollToPosition(0);
        Host.idle(200);
        rows.scrollToPosition(count - 1);
        // count is the size before the failure; the wait ends when the size changes, and the
        // assert requires that it grew.
        idleUntil(() -> rows.getAdapter().getItemCount() != count);
        Assert.assertTrue(rows.getAdapter().getItemCount() > count);
    }

    /** The activity's fragment of exactly this class, at any depth. */
    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // An exact class match, so a subclass of type is skipped; the first match in the
            // manager's list is returned.
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
