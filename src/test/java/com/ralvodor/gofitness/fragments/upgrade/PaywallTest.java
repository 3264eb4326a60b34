package com.ralvodor.gofitness.fragments.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The paywalls outside the profile tab: the first start's offer, app start, a locked item, the one-time offer. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppLauncher launcher = new AppLauncher();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theOffersOpenAtTheirPlacesOnceTheFreeRunIsOver() {
        launcher.start(server, AppLauncher.State.CLEAN);
        launcher.answerQuestions();
        assertTrue(launcher.current() instanceof PreloadingPhotoApp);
        resumed(SubscribeAccessStoryFirst.class); // the first start's offer
        assertTrue(launcher.texts().contains("$2.99/Week"));

        launcher.restart(); // a few sessions within the first hour: no paywall, the plan unlocked
        assertNull(launcher.fragment(SubscribeAccessStoryFirst.class));
        premiumOverlay();
        assertFalse(launcher.texts().contains("Unlock now"));

        for (int i = 0; i < 4; i++) {
            new LockTimeApp(app).saveSessionApp(); // four more sessions within the hour
        }
        launcher.restart();
        resumed(SubscribeAccessStoryFirst.class); // the app-start paywall, once
        assertEquals(1, ((FragmentActivity) launcher.current()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SubscribeAccessStoryFirst).count());
        launcher.fragment(SubscribeAccessStoryFirst.class).requireView().findViewById(R.id.btnBack).performClick();
        launcher.idleUntil("the app-start paywall closed", () -> launcher.fragment(SubscribeAccessStoryFirst.class) == null);

        premiumOverlay();
        assertTrue(launcher.texts().contains("Unlock now")); // a locked item
        premiumOverlay().findViewById(R.id.unlock_now).performClick();
        resumed(SubscribeAccessStoryFirst.class);
        launcher.fragment(SubscribeAccessStoryFirst.class).requireView().findViewById(R.id.btnBack).performClick();
        launcher.idleUntil("the paywall closed", () -> launcher.fragment(SubscribeAccessStoryFirst.class) == null);

        // the one-time offer's notification opens the app with its deep link
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("gofitness://open/one_time"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        resumed(SubscribeTimerFirst.class);
        launcher.idleUntil("the one-time offer's price", () -> launcher.texts().contains("$2.99/Week"));
        launcher.settle(); // its minute runs out
        assertNull(launcher.fragment(SubscribeTimerFirst.class));
    }

    private View premiumOverlay() {
        if (!(launcher.current() instanceof MainProFitness)) {
            throw new AssertionError("not on the tabs: " + launcher.current());
        }
        return resumed(DailyPlanGymMain.class).requireView().findViewById(R.id.container_premium);
    }

    private <T extends Fragment> T resumed(Class<T> type) {
        launcher.idleUntil(type.getSimpleName(), () -> launcher.fragment(type) != null && launcher.fragment(type).isResumed());
        return launcher.fragment(type);
    }
}
