/*
 * Checks how NotificationService picks and schedules the WorkManager reminder flows from the
 * user's premium state, reading back the ids of queued work for a label through enqueued. Each
 * test starts only the process, so WorkManager exists but no activity runs. The first test walks
 * one service through free, premium, unchanged premium, cancelled and logged-out states and
 * asserts the per-flow counts after each call. The second reads the stored WorkSpec of one
 * reminder to check its run time against a flow start two days back.
 */
package com.ralvodor.gofitness.notification;

import static com.ralvodor.gofitness.testutil.WorkTestSupport.enqueued;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.ralvodor.gofitness.notification.service.NotificationService;
import com.ralvodor.gofitness.testutil.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

/** The reminder flows of assets/notificationJson: which flow for which premium state, and when. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {

    /**
     * Robolectric's application; both NotificationService and WorkManagerImpl are built from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Creates the manifest's content providers, and with them WorkManager, so the enqueue and
        // lookup calls below have an instance to use.
        new AppLauncher().startProcess();
    }

    @Test
    public void eachPremiumStateHasItsFlow() {
        NotificationService service = new NotificationService(app);
        service.checkStatusUserNotification(false, new Date()); // a free user's first start: none
        assertTrue(enqueued("FREE_USAGE").isEmpty() && enqueued("PREMIUM_ACTIVE").isEmpty());

        service.checkStatusUserNotification(true, new Date());
        List<String> active = enqueued("PREMIUM_ACTIVE");
        // The active flow is two reminders.
        assertEquals(2, active.size());
        // A second call with the same state must leave the same work ids; comparing sets ignores
        // their order.
        service.checkStatusUserNotification(true, new Date()); // unchanged: the flow is kept
        assertEquals(new HashSet<>(active), new HashSet<>(enqueued("PREMIUM_ACTIVE")));

        // Going from true to false queues the two cancelled reminders and removes the active ones.
        service.checkStatusUserNotification(false, new Date());
        assertEquals(2, enqueued("PREMIUM_CANCELED").size());
        assertTrue(enqueued("PREMIUM_ACTIVE").isEmpty());

        service.logOutCheckNotification(true, false); // the premium account logs out
        // After the log-out the three free-usage reminders replace the cancelled flow.
        assertEquals(3, enqueued("FREE_USAGE").size());
        assertTrue(enqueued("PREMIUM_CANCELED").isEmpty());
    }

    @Test
    public void remindersAreDueOnTheirDayAndHourAfterTheFlowStart() throws Exception {
        Calendar start = Calendar.getInstance();
        // Starting the flow two days back puts the first reminder's time in the past.
        start.add(Calendar.DAY_OF_YEAR, -2);
        new NotificationService(app).startPremiumActiveFlow(start.getTime());

        // day 1 at 09:00 is past: dropped; day 4 at 18:00 is still ahead
        assertTrue(enqueued("PREMIUM_ACTIVE_11").isEmpty());
        // Expected time is the flow start plus 4 days at 18:00:00.000; for a start on a Monday,
        // that is Friday at 18:00.
        Calendar due = (Calendar) start.clone();
        due.add(Calendar.DAY_OF_YEAR, 4);
        due.set(Calendar.HOUR_OF_DAY, 18);
        due.set(Calendar.MINUTE, 0);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        String id = enqueued("PREMIUM_ACTIVE_12").get(0);
        // The DAO is queried on a separate thread, and get() blocks until the stored spec is
        // returned.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        // The run time WorkManager derives from the stored spec must match within one second,
        // which absorbs the time between enqueueing and building the expected value.
        assertEquals(due.getTimeInMillis(), spec.calculateNextRunTime(), 1000);
    }
}
