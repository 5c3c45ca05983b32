package com.zensavex.bhgy;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test): starts the backend stand-in, then the app in its host,
 * Robolectric, from the manifest's launcher activity, follows the screens it opens, prints the one
 * shown and saves a screenshot to the path given as the first argument.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // a system property: Robolectric loads this class again in its sandbox
        System.setProperty("bhgy.screenshot", args.length > 0 ? args[0] : "target/screen.png");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            BackendServer server = BackendServer.start();
            try {
                Application app = RuntimeEnvironment.getApplication();
                Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                Activity activity = null;
                while (intent != null) {
                    activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get();
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(app).getNextStartedActivity();
                    // screens the app opens in other programs (no component of ours) are not followed
                    while (intent != null && intent.getComponent() == null) {
                        System.out.println("Outside the app: " + intent);
                        intent = shadowOf(app).getNextStartedActivity();
                    }
                }
                System.out.println("Screen shown: " + activity.getClass().getName());
                View root = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                String screenshot = System.getProperty("bhgy.screenshot");
                try (FileOutputStream out = new FileOutputStream(screenshot)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + screenshot);
            } finally {
                server.stop();
            }
        }
    }
}
