package com.ralvodor.gofitness;

import android.app.Activity;

import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Locale;

import apiserver.ApiServer;

/**
 * The README's "Start the app": starts the app against the API stand-in, prints the screen it
 * reaches (activity, texts) and leaves its PNG in target/launch-&lt;mode&gt;.png.
 * {@code -Dlaunch=clean} (default): a first start; {@code -Dlaunch=profile}: a start with the
 * onboarding already answered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class StartAppLaunch {

    @Test
    public void launch() throws Exception {
        String mode = System.getProperty("launch", "clean");
        ApiServer server = ServerTestSupport.startServer();
        try {
            AppLauncher launcher = new AppLauncher();
            Activity activity = launcher.start(server, AppLauncher.State.valueOf(mode.toUpperCase(Locale.ROOT)));
            File png = launcher.screenshot(new File("target/launch-" + mode + ".png"));
            System.out.println("Reached " + activity.getClass().getName());
            for (String text : launcher.texts()) {
                System.out.println("  " + text);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
