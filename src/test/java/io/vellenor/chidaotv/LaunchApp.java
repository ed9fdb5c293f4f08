/*
 * One Robolectric test that walks the app from its launcher activity through each screen the app
 * opens by itself, then renders the last window to a PNG and prints its texts. The launch intent
 * comes from the package manager and is started with Host.start. Each loop round idles two
 * seconds, then takes the next requested activity from Host.next. The loop ends when a screen
 * requests none.
 */
package io.vellenor.chidaotv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the replacement server, then the manifest's launcher
 * activity and each screen it opens; then writes target/screen.png of the last window and
 * prints its visible texts. Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Created first, so the server URL and the key provider are in place before any activity
        // runs.
        Host host = new Host();
        System.out.println("server: " + host.server.getUrl());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity activity = Host.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // If screen A requests B and B requests nothing, the loop starts A, idles, starts B,
        // idles, and ends with activity as B.
        for (Activity next = activity; next != null; next = Host.next()) {
            activity = next;
            System.out.println("screen: " + activity.getClass().getName());
            // Idling after each start lets a screen that asks for the next one after a delay or a
            // reply be caught by the following Host.next.
            Host.idle(2000);
        }
        View window = activity.getWindow().getDecorView();
        // The decor view must already have a size from setup's layout; createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class makes draw paint real pixels into the bitmap.
        window.draw(new Canvas(bitmap));
        // Relative to the working directory; target must already exist, since FileOutputStream
        // creates no directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
        printTexts(window);
        host.stop();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their texts are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
