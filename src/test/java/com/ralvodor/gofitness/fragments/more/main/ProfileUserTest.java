/*
 * Drives the profile tab the way a user does after the onboarding, in Robolectric. Each test
 * starts a fresh API server, launches the app in the PROFILE state and opens the last tab through
 * openMore. It then taps a row found by its title and checks the screen, the server's stored
 * profile and recorded requests, the preferences, or the intents started for other apps. The
 * helpers share one AppLauncher and wait by idling the main looper until a condition holds. Static
 * state that a test changes (Constant.premium, the default Locale, TranslatorService's cache, the
 * billing test purchases) is put back in a finally block or in tearDown.
 */
package com.ralvodor.gofitness.fragments.more.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.CheckProfileHomeExist;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.more.infoSubscribe.SubscriptionInfo;
import com.ralvodor.gofitness.fragments.login.LoginWebFragment;
import com.ralvodor.gofitness.fragments.profile.OnBoardingProfileFragment;
import com.ralvodor.gofitness.fragments.profile.OnlyAccountInfo;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.DailyPlanHome;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryFirst;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryFirstR;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryOffer;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAdvanced;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeTimerFirst;
import com.ralvodor.gofitness.fragments.upgrade.web.OfferWebFragment;
import com.ralvodor.gofitness.testutil.AppLauncher;
import com.ralvodor.gofitness.testutil.ServerTestSupport;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.RCUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import android.util.LruCache;

import apiserver.ApiServer;

/** The profile tab's items, each tapped as a user does after the onboarding. */
@RunWith(RobolectricTestRunner.class)
public class ProfileUserTest {

    /**
     * Path prefix that the server records for each request, matched below as "GET " + API +
     * "localizations/de".
     */
    private static final String API = "/api.workoutapp.example/api/";

    /**
     * The Robolectric application, shared by prefs(), RCUtils, CheckProfileHomeExist and the
     * package manager shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppLauncher launcher = new AppLauncher();
    /**
     * Captured when the test object is built and restored in tearDown, because the language test
     * changes the default Locale to German.
     */
    private final Locale locale = Locale.getDefault();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so accounts, profiles and recorded requests do not leak
        // between tests; it is stopped in tearDown.
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        Locale.setDefault(locale);
    }

    @Test
    public void savedProfileGoesToTheServerAndAHomeSwitchRestartsIntoHomeMode() {
        openMore();
        tapRow("Settings");
        OnBoardingProfileFragment profile = resumed(OnBoardingProfileFragment.class);
        View save = profile.requireView().findViewById(R.id.saveProfile);
        // Precondition: Save is not visible until a profile option has changed.
        assertNotEquals(View.VISIBLE, save.getVisibility());

        pickOption(profile, 1, 1); // training location: Home
        pickOption(profile, 2, 2); // level: Advanced
        pickOption(profile, 3, 2); // goal: Build muscle
        tapProfileRow(profile, 4); // days: Monday, Wednesday, Friday and now Saturday
        Dialog days = ShadowDialog.getLatestDialog();
        RecyclerView dayList = days.findViewById(R.id.days_recycler);
        // Position 5 adds Saturday to the existing "0,2,4", which gives the "0,2,4,5" asserted
        // after the save.
        holder(dayList, 5).performClick();
        days.findViewById(R.id.save).performClick();
        // After the changes, including the days dialog, the Save button has appeared.
        assertEquals(View.VISIBLE, save.getVisibility());

        // Kept so the wait can tell the restarted activity apart from the one that was showing.
        Activity before = launcher.current();
        save.performClick();
        launcher.idleUntil("the restart in home mode", () -> launcher.current() != before
                && launcher.fragment(DailyPlanHome.class) != null && launcher.fragment(DailyPlanHome.class).isResumed());
        launcher.settle();
        // The server's copy of the profile, looked up by the UUID that the app stores in its
        // preferences.
        JsonObject stored = server.profile(prefs().getStringPreference(Constant.UUId));
        assertEquals(1, stored.get("workout_location").getAsInt());
        assertEquals(2, stored.get("experience").getAsInt());
        assertEquals(3, stored.get("active_daily_workout").getAsInt());
        assertEquals("0,2,4,5", stored.get("workout_days").getAsString());
        // Home mode means home daily data now exists and the "Stats" text no longer appears
        // anywhere on screen.
        assertTrue(new CheckProfileHomeExist(app).existDailyHomeData());
        assertFalse(launcher.texts().contains("Stats"));
    }

    @Test
    public void aChosenLanguageIsStoredItsTextsFetchedAndTheAppRestartsWithThem() throws Exception {
        // Adds German to the server's languages and a "more" translation, so the picker offers a
        // second entry and the restarted app can show "Mehr".
        JsonObject german = new JsonObject();
        german.addProperty("id", 2);
        german.addProperty("name", "German");
        german.addProperty("iso_639_1_code", "de");
        german.addProperty("iso_639_2_code", "deu");
        german.addProperty("script_language_id", "");
        server.changeContent("Language", "insert", german);
        JsonObject more = new JsonObject();
        more.addProperty("key", "more");
        more.addProperty("value", "Mehr");
        more.addProperty("language", 2);
        server.changeContent("Translation", "insert", more);
        try {
            openMore();
            tapRow("Language");
            Dialog dialog = ShadowDialog.getLatestDialog();
            WheelPicker wheel = dialog.findViewById(R.id.lang_picker);
            assertEquals(0, wheel.getCurrentItemPosition()); // English, the language in use
            // Position 1 is the inserted German entry; the test expects "de" to be stored for it.
            wheel.setSelectedItemPosition(1);
            Activity before = launcher.current();
            dialog.findViewById(R.id.btnOk).performClick();
            // The restart is done only when a new MainProFitness shows the fetched translation.
            launcher.idleUntil("the restart", () -> launcher.current() instanceof MainProFitness
                    && launcher.current() != before && launcher.texts().contains("Mehr"));
            assertEquals("de", prefs().getStringPreferenceProfile("langDevice"));
            assertTrue(server.requests().contains("GET " + API + "localizations/de"));
            assertEquals("de", Locale.getDefault().getLanguage());
        } finally {
            // TranslatorService keeps the fetched texts in a static LruCache, so it is emptied
            // here so that later tests in the same JVM start from English.
            translatorCache().evictAll();
        }
    }

    @Test
    public void theChosenFirstDayOfTheWeekStartsTheWeekStrip() {
        openMore();
        // Precondition, so the final check really shows the effect of the choice.
        assertNotEquals("Sat", weekStrip().get(0));
        tapRow("First day of week");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.lang_picker)).setSelectedItemPosition(0); // Saturday
        dialog.findViewById(R.id.btnOk).performClick();
        // Position 0 is stored as 0; the default of -1 would expose a missing write.
        assertEquals(0, prefs().getIntegerPreferenceProfile("key_day_of_week", -1));

        List<String> week = weekStrip();
        // Seven days starting at the chosen Saturday end on Friday at index 6.
        assertEquals("Sat", week.get(0));
        assertEquals("Fri", week.get(6));
    }

    @Test
    public void theUpgradeItemOffersTheStoresProductsAndABuyEndsUnpaid() {
        openMore();
        tapRow("Get full access");
        SubscribeAccessStoryFirst paywall = resumed(SubscribeAccessStoryFirst.class);
        // Lets the store's product details arrive before the price text is checked.
        launcher.settle();
        assertTrue(launcher.texts().contains("$2.99/Week"));

        paywall.requireView().findViewById(R.id.continue_button).performClick();
        launcher.settle();
        // The test billing client cancels the purchase, so premium stays off and the paywall stays
        // resumed.
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(Constant.premium);
        assertTrue(paywall.isResumed());
        // The checkout start is still reported as a meta event, even though the buy ends unpaid.
        assertTrue(server.metaEvents().toString().contains("initiated_checkout"));
    }

    @Test
    public void theRemoteValuePicksThePaywallAndAWebLoginGetsTheWebOffer() {
        openMore();
        RCUtils remote = new RCUtils(app);
        // Index i is the remote value that is set; values 0 and 1 both pick
        // SubscribeAccessStoryFirst.
        Class<?>[] picked = {SubscribeAccessStoryFirst.class, SubscribeAccessStoryFirst.class, SubscribeAdvanced.class,
                SubscribeTimerFirst.class, SubscribeAccessStoryFirstR.class, SubscribeAccessStoryOffer.class};
        for (int value = 0; value < picked.length; value++) {
            remote.setMainPaywallAndroid(value);
            tapRow("Get full access");
            @SuppressWarnings("unchecked")
            Fragment paywall = resumed((Class<? extends Fragment>) picked[value]);
            // A "$" in any text shows that this paywall has loaded its prices.
            launcher.idleUntil(picked[value].getSimpleName() + "'s prices", () -> launcher.texts().stream().anyMatch(t -> t.contains("$")));
            // Pops the paywall so the next pass taps the profile list again.
            paywall.getParentFragmentManager().popBackStackImmediate();
            launcher.settle();
        }
        prefs().setStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB, "user@mail.example"); // as a web login stores it
        // Leaving the tab and coming back shows the list again after the email is stored, so its
        // first row can read "Premium".
        launcher.current().findViewById(R.id.tab_1).performClick();
        launcher.current().findViewById(R.id.tab_more).performClick();
        tapRow("Premium"); // the first row's name for a web login
        resumed(OfferWebFragment.class);
    }

    @Test
    public void aPaidWebSubscriptionOpensThePremiumContent() {
        server.addAccount("paid@mail.example", "secret1");
        // The server reports an active subscription for this account once it signs in.
        ApiServer.setSubscription(server, "paid@mail.example", true);
        try {
            openMore();
            for (int i = 0; i < 4; i++) {
                new LockTimeApp(app).saveSessionApp(); // the free run ends at the next start
            }
            tapRow("Settings");
            // Profile row 0 opens the account screen.
            tapProfileRow(resumed(OnBoardingProfileFragment.class), 0);
            resumed(OnlyAccountInfo.class).requireView().findViewById(R.id.signIn).performClick();
            View login = resumed(LoginWebFragment.class).requireView();
            ((EditText) login.findViewById(R.id.mailEdit)).setText("paid@mail.example");
            ((EditText) login.findViewById(R.id.passwordEdit)).setText("secret1");
            login.findViewById(R.id.signIn).performClick();
            // Sign-in is finished once the preferences hold the web email.
            launcher.idleUntil("the sign-in", () -> "paid@mail.example".equals(prefs().getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB)));

            Constant.premium = false; // a new process starts unpaid: the server's answer decides
            launcher.restart();
            assertTrue(Constant.premium);
            // A premium start shows no paywall and goes straight to the daily plan, with no
            // "Unlock now" on it.
            assertNull(launcher.fragment(SubscribeAccessStoryFirst.class));
            resumed(DailyPlanGymMain.class);
            assertFalse(launcher.texts().contains("Unlock now"));
            launcher.current().findViewById(R.id.tab_more).performClick();
            // The premium badge is shown, and neither of the upgrade row titles ("Premium", "Get
            // full access") is listed.
            assertEquals(View.VISIBLE, resumed(ProfileUser.class).requireView().findViewById(R.id.premiumActive).getVisibility());
            assertFalse(launcher.texts().contains("Premium"));
            assertFalse(launcher.texts().contains("Get full access"));
        } finally {
            // Reset so that later tests start unpaid.
            Constant.premium = false;
        }
    }

    @Test
    public void restoreFindsNoPurchaseAndSubscriptionDetailsShowTheTerms() {
        openMore();
        tapRow("Restore purchases");
        // The dialog's first non-empty text is its message, because dialogTexts collects
        // depth-first.
        assertEquals("The purchase could not be restored.", dialogTexts().get(0));
        assertFalse(Constant.premium);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        tapRow("Subscription details");
        resumed(SubscriptionInfo.class);
        assertTrue(launcher.texts().contains(TranslatorService.getValue("subscription_info_universal")));
    }

    @Test
    public void aStorePurchaseWhoseSignatureCannotBeCheckedOpensNothing() throws Exception {
        // One "subs" purchase whose signature the app cannot verify.
        BillingClient.setTestPurchases("subs", Collections.singletonList(new Purchase(
                "{\"productId\":\"com.ralvodor.gofitness.week\",\"purchaseToken\":\"token\",\"purchaseState\":0}", "c2lnbmF0dXJl")));
        try {
            openMore();
            // The check at startup already rejects it with a toast.
            assertTrue(ShadowToast.showedToast("Error : Invalid Purchase"));
            assertFalse(Constant.premium);
            tapRow("Restore purchases");
            assertEquals("The purchase could not be restored.", dialogTexts().get(0));
            assertFalse(Constant.premium);
        } finally {
            // Clears the test purchases so other tests see none.
            BillingClient.setTestPurchases("subs", null);
        }
    }

    @Test
    public void ratePromptFeedbackShareAndOtherAppsStartTheirIntents() {
        // Registers an activity for a mailto SENDTO intent, as an installed mail app would
        // provide.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);

        openMore(); // a tab change of a second launch, past timeToRateUs: the rate prompt
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The positive button opens the store listing, the first intent started for another app.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        launcher.settle();
        assertEquals("market://details?id=" + app.getPackageName(), outside(0).getDataString());
        tapRow("Rate app"); // this launch has had its prompt
        // The same dialog is still the latest, so the row opened no second prompt.
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());

        tapRow("Send feedback");
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.editText2)).setText("More squats, please");
        feedback.findViewById(R.id.okBtn).performClick();
        launcher.settle();
        Intent sent = outside(1);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("support@mail.example", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(app.getString(R.string.text_message_for_email), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body starts with the typed text followed by a newline, and the app version comes
        // after it.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("More squats, please\n"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("\nApp version: 1.0-SNAPSHOT (10000)\n")); // the pom's version

        tapRow("Other apps");
        launcher.settle();
        // The third intent for another app, after the rate and feedback intents.
        assertEquals("market://search?q=pub:RALVODOR+LLC", outside(2).getDataString());

        tapRow("Share app");
        launcher.settle();
        // Share starts a chooser that wraps the SEND intent in EXTRA_INTENT.
        Intent share = outside(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Starts the app after the onboarding and opens the last tab. */
    private void openMore() {
        launcher.start(server, AppLauncher.State.PROFILE);
        launcher.current().findViewById(R.id.tab_more).performClick();
        // Waits until the profile fragment is resumed, so tapRow can use its view.
        resumed(ProfileUser.class);
    }

    /** Taps the row of the profile's list that shows this title, a second after the last tap. */
    private void tapRow(String title) {
        RecyclerView list = resumed(ProfileUser.class).requireView().findViewById(R.id.rvFragmentAllUsers);
        // The wait before each tap; without it a tap that follows another could be lost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Visits each adapter position through holder, which scrolls the row into view; if no
        // title matches, the test fails with AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i);
            // contentEquals compares against the CharSequence without turning it into a String.
            if (title.contentEquals(((TextView) row.findViewById(R.id.title_more)).getText())) {
                // The click listener is on item_container, not on the row's root view.
                row.findViewById(R.id.item_container).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the profile's row, moves its wheel to the option and confirms. */
    private void pickOption(OnBoardingProfileFragment profile, int row, int option) {
        tapProfileRow(profile, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.list_category)).setSelectedItemPosition(option);
        dialog.findViewById(R.id.save).performClick();
        launcher.settle();
    }

    private void tapProfileRow(OnBoardingProfileFragment profile, int row) {
        // Clicks the whole item view of that profile row, then settles so the dialog it opens
        // exists.
        holder(profile.requireView().findViewById(R.id.recyclerProfile), row).performClick();
        launcher.settle();
    }

    private View holder(RecyclerView list, int position) {
        // An off-screen row has no view holder, so the list scrolls to it and waits until the row
        // is laid out.
        list.scrollToPosition(position);
        launcher.idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private <T extends Fragment> T resumed(Class<T> type) {
        // Returns only once the fragment exists and is resumed, so its view can be used right
        // away.
        launcher.idleUntil(type.getSimpleName(), () -> launcher.fragment(type) != null && launcher.fragment(type).isResumed());
        return launcher.fragment(type);
    }

    /** The short day names of the daily plan's week strip, in order. */
    private List<String> weekStrip() {
        // Switches to the daily plan tab, reads every name_day text and switches back, waiting for
        // ProfileUser so tapRow works afterwards.
        launcher.current().findViewById(R.id.tab_1).performClick();
        RecyclerView week = resumed(DailyPlanGymMain.class).requireView().findViewById(R.id.day_recycler);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < week.getAdapter().getItemCount(); i++) {
            days.add(((TextView) holder(week, i).findViewById(R.id.name_day)).getText().toString());
        }
        launcher.current().findViewById(R.id.tab_more).performClick();
        resumed(ProfileUser.class);
        return days;
    }

    /**
     * All non-empty TextView texts of the latest dialog, in depth-first pre-order.
     */
    private List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A view is checked as a TextView and as a ViewGroup separately, and empty texts are
        // skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private Intent outside(int index) {
        // Fails with the list of started intents when fewer than index + 1 exist.
        assertTrue("intents for other apps: " + launcher.startedOutside(), launcher.startedOutside().size() > index);
        return launcher.startedOutside().get(index);
    }

    private PrefsUtilsWtContext prefs() {
        // A new wrapper over the application on each call; the values live in the app's
        // preferences.
        return new PrefsUtilsWtContext(app);
    }

    @SuppressWarnings("unchecked")
    private static LruCache<String, String> translatorCache() throws ReflectiveOperationException {
        // Reads the private static "cache" field by reflection; get(null) works because the field
        // is static.
        Field cache = TranslatorService.class.getDeclaredField("cache");
        cache.setAccessible(true);
        return (LruCache<String, String>) cache.get(null);
    }
}
