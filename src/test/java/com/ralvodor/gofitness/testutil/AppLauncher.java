package com.ralvodor.gofitness.testutil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.CheckProfileExist;
import com.ralvodor.gofitness.api.service.CheckProfileHomeExist;
import com.ralvodor.gofitness.fragments.login.StartLoginFragment;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.DaysQueryFragment;
import com.ralvodor.gofitness.fragments.more.profile.levelType.LevelTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.loadingProfile.LoadingWorkout;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.MuscleTypeFragment;
import com.ralvodor.gofitness.async.AsyncWorker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the app as Android does, under Robolectric, and drives it as the device would: the
 * manifest's content providers are created (androidx.startup starts WorkManager), the manifest's
 * launcher activity (SplashApp) is built from the intent a home screen sends, the main looper runs (its clock moved on
 * to each Handler delay) while the app's background work (AsyncTask, AsyncWorker, OkHttp/Retrofit
 * callbacks, java.util.Timer threads) posts back, every activity the app starts is built from its
 * intent (FLAG_ACTIVITY_CLEAR_TASK closes the others; an intent for another app is kept in
 * {@link #startedOutside()}), and finished activities are taken down (when the top one finishes,
 * the one below it is restarted and resumed).
 * <ul>
 * <li>{@code start(server, state)}: starts the app against the API stand-in
 * ({@link ServerTestSupport#startServer()}; a stopped one is a server that cannot be reached) in a
 * {@link State}; returns the resumed activity once the screen has settled;</li>
 * <li>{@code answerOnboarding()}: answers the onboarding with its defaults, then restarts
 * ({@code answerQuestions()}: the same without the restart);
 * {@code restart()}: closes every activity, launches again, settles; {@code coverAndUncover()}: a
 * system window (the password-save prompt) covers the app and goes, so the activity pauses and resumes;</li>
 * <li>{@code settle()}: drives until the screen and the server stay unchanged for 1 s and no
 * background work is left; {@code idleUntil(what, condition)}: drives until the condition holds
 * (fails after 30 s); both return the resumed activity, as does {@code current()};</li>
 * <li>{@code startProcess()}: only the process start (providers, WorkManager), no activity;</li>
 * <li>{@code fragment(type)}: the fragment of that class in the current activity, at any depth;
 * {@code click(type, viewId)}: waits for that fragment to be resumed and taps its view;</li>
 * <li>{@code texts()}: the texts of the visible TextViews; {@code screenshot(file)}: the decor view
 * drawn into a PNG (the test class needs {@code @GraphicsMode(NATIVE)}).</li>
 * </ul>
 * A restart of the app (util/RestartApp and its copies: the launcher intent with
 * FLAG_ACTIVITY_CLEAR_TASK, then {@code Runtime.getRuntime().exit(0)} in a try/catch) is followed:
 * while the app runs, a SecurityManager refuses any exit called from the app's classes, so the app's
 * catch returns, and the started intent closes every activity and starts SplashApp again (the
 * process, and so the static fields, stay).
 * Robolectric gives each test a fresh app data dir, but keeps the static fields of the app's
 * classes between the tests of one JVM (e.g. {@code Constant.premium}, TranslatorService's cache):
 * a test that changes one puts it back.
 */
public final class AppLauncher {

    private static final long TIMEOUT_MS = 30_000;
    private static final long QUIET_MS = 1_000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private ApiServer server;

    /** The state the app is started in. */
    public enum State {
        /** A first start: nothing stored; the app shows its onboarding. */
        CLEAN,
        /**
         * The onboarding answered once through its own screens (Next on each, keeping the
         * defaults), the app closed, then started again.
         */
        PROFILE
    }

    /**
     * Launches SplashApp with the launcher's intent in the given state and drives the app until its
     * screen settles; returns the resumed activity.
     */
    public Activity start(ApiServer server, State state) {
        this.server = server;
        refuseAppExit();
        createProviders();
        launch();
        return state == State.PROFILE ? answerOnboarding() : settle();
    }

    /**
     * Answers the onboarding of a first start through its own screens, tapping Next on each and so
     * keeping its defaults (the first level, the first goal, Monday, Wednesday and Friday), waits for the
     * plan it makes (the gym plan, or the home plan when the training place is home), then closes
     * the app and starts it again; returns the settled activity.
     */
    public Activity answerOnboarding() {
        answerQuestions();
        return restart();
    }

    /**
     * The questions of {@link #answerOnboarding()} without its restart: Next on each, then waits
     * for the plan; returns the settled activity (the first start's offer shows over it).
     */
    public Activity answerQuestions() {
        click(StartLoginFragment.class, R.id.nextQuery);
        click(LevelTypeFragment.class, R.id.next);
        click(MuscleTypeFragment.class, R.id.next);
        click(DaysQueryFragment.class, R.id.daysTypeNext);
        idleUntil("the onboarding's plan", () -> fragment(LoadingWorkout.class) == null
                && (new CheckProfileExist(app).existDailyGymData() || new CheckProfileHomeExist(app).existDailyHomeData()));
        return settle();
    }

    /**
     * Starts the app's process without an activity, as Android does to deliver a broadcast or run
     * a job: the manifest's content providers are created (WorkManager among them).
     */
    public void startProcess() {
        createProviders();
    }

    /** Closes the app as the user does from the recent tasks, launches it again and settles. */
    public Activity restart() {
        close();
        launch();
        return settle();
    }

    /**
     * A window of the system covers the app and closes, as the credential manager's save-password
     * prompt does after a log-in: the current activity pauses and resumes; returns it settled.
     */
    public Activity coverAndUncover() {
        controllerOf(current()).pause().resume();
        return settle();
    }

    /** The intents the app started for other apps (browser, store, share), oldest first. */
    public List<Intent> startedOutside() {
        return outside;
    }

    /**
     * Creates the manifest's content providers (androidx.startup's, which starts WorkManager, among
     * them), as Android does when it starts the app's process; Robolectric leaves them out. A
     * process starts with empty singletons, but Robolectric keeps the classes of earlier tests, so
     * the singletons of androidx.startup and WorkManager are emptied first, and so is
     * UILApplication's list of open fragments (an earlier test's paywall there hides the next one).
     */
    @SuppressWarnings("unchecked")
    private void createProviders() {
        setStatic("androidx.startup.AppInitializer", "sInstance");
        setStatic("androidx.work.impl.WorkManagerImpl", "sDelegatedInstance");
        setStatic("androidx.work.impl.WorkManagerImpl", "sDefaultInstance");
        try {
            Field open = Class.forName("com.ralvodor.gofitness.image.loader.UILApplication").getDeclaredField("openFragments");
            open.setAccessible(true);
            ((List<?>) open.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Installs (once) a SecurityManager that permits everything but an exit called from the app's
     * classes (com.ralvodor.gofitness), which it refuses with a SecurityException, as the app's
     * restart expects on a device where the process ends. The common ForkJoinPool is made first, so
     * its threads stay ordinary ones.
     */
    @SuppressWarnings("removal")
    private static synchronized void refuseAppExit() {
        if (System.getSecurityManager() != null) {
            return;
        }
        java.util.concurrent.ForkJoinPool.commonPool();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    if (e.getClassName().startsWith("com.ralvodor.gofitness.")
                            && !e.getClassName().startsWith(AppLauncher.class.getPackage().getName())) {
                        throw new SecurityException("the app's exit is refused under test");
                    }
                }
            }
        });
    }

    private static void setStatic(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the manifest's launcher activity (SplashApp) with the intent a home screen sends. */
    private void launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch.getComponent().getClassName(), launch);
    }

    @SuppressWarnings("unchecked")
    private void open(String className, Intent intent) {
        try {
            controllers.add(Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the app as the user does from the recent tasks: every activity is taken down. */
    private void close() {
        for (ActivityController<? extends Activity> c : controllers) {
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.close();
            }
        }
        controllers.clear();
    }

    /** Taps the view of the given id in the (resumed) fragment of the given class. */
    public void click(Class<? extends Fragment> type, int viewId) {
        idleUntil(type.getSimpleName(), () -> fragment(type) != null && fragment(type).isResumed());
        View view = fragment(type).requireView().findViewById(viewId);
        if (view == null) {
            fail(type.getSimpleName() + " has no view " + app.getResources().getResourceEntryName(viewId));
        }
        view.performClick();
    }

    /** The fragment of the given class in the current activity (at any depth), or null. */
    public <T extends Fragment> T fragment(Class<T> type) {
        Activity a = current();
        return a instanceof FragmentActivity ? find(((FragmentActivity) a).getSupportFragmentManager(), type) : null;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Drives the app until nothing on the screen changes and no background work is left. */
    public Activity settle() {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        String last = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            step();
            String now = signature();
            if (!now.equals(last) || !backgroundIdle()) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                break;
            }
        }
        return current();
    }

    /** Drives the app until the condition holds; fails after 30 s. */
    public Activity idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (on " + describe(current()) + ")");
            }
            step();
        }
        return current();
    }

    /** The resumed activity (the newest one not finishing), or null. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews of the current activity's window, in view order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collectTexts(current().getWindow().getDecorView(), texts);
        return texts;
    }

    /** Draws the current activity's decor view into a PNG file; returns the file. */
    public File screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** One round: due main-looper tasks, the clock on to the next delayed task, started activities. */
    private void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        Duration next = looper.getNextScheduledTaskTime();
        if (next.toMillis() > 0) {
            long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
            looper.idleFor(Math.max(1, Math.min(wait, 100)), TimeUnit.MILLISECONDS);
        }
        followStartedActivities();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void followStartedActivities() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !app.getPackageName().equals(target.activityInfo.packageName)) {
                outside.add(intent);
                continue;
            }
            Activity previous = current();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                close();
                previous = null;
            }
            if (previous != null) {
                controllerOf(previous).pause();
            }
            open(target.activityInfo.name, intent);
            if (previous != null && !previous.isFinishing()) {
                controllerOf(previous).stop();
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                boolean top = c.get() == topActivity();
                c.close();
                if (top && current() instanceof FragmentActivity) {
                    resumeBelow((FragmentActivity) current());
                }
            }
        }
    }

    /** The newest activity not yet destroyed (finishing or not). */
    private Activity topActivity() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                return controllers.get(i).get();
            }
        }
        return null;
    }

    /** Brings the activity below a finished one back to the front: restarted if stopped, resumed. */
    private void resumeBelow(FragmentActivity below) {
        Lifecycle.State state = below.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.CREATED) {
            controllerOf(below).restart().resume();
        } else if (state == Lifecycle.State.STARTED) {
            controllerOf(below).resume();
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException();
    }

    private static boolean backgroundIdle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            return false;
        }
        try {
            AsyncWorker.getInstance().getExecutorService().submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            return false;
        }
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    private String signature() {
        Activity a = current();
        if (a == null) {
            return "none";
        }
        StringBuilder s = new StringBuilder(describe(a)).append(server == null ? 0 : server.requests().size());
        appendViews(a.getWindow().getDecorView(), s);
        return s.toString();
    }

    private static void appendViews(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        s.append(v.getClass().getSimpleName()).append(v.getId());
        if (v instanceof TextView) {
            s.append('"').append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            s.append('[');
            for (int i = 0; i < g.getChildCount(); i++) {
                appendViews(g.getChildAt(i), s);
            }
            s.append(']');
        }
    }

    private static void collectTexts(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), texts);
            }
        }
    }

    private static String describe(Activity a) {
        return a == null ? "no activity" : a.getClass().getSimpleName();
    }
}
