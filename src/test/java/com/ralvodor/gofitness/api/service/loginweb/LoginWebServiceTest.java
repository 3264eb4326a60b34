/*
 * Tests of LoginWebService against a server holding one account. setUp builds the database and its
 * English translate table. login runs the request and waits until one of the three outcome
 * callbacks fires. The tests check both the outcome and what was stored in the preferences.
 */
package com.ralvodor.gofitness.api.service.loginweb;

import static com.ralvodor.gofitness.testutil.ServerTestSupport.startServer;
import static com.ralvodor.gofitness.testutil.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginWebResponse;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginWebServiceTest {

    private static final String EMAIL = "runner@example.com";
    private static final String PASSWORD = "Correct-Horse-7";

    private ApiServer server;
    private PrefsUtilsWtContext prefs;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the error message goes through the translate table, as on a started app
        new DataBase(context).createDataBase(context.getAssets());
        // English rows read from the offline JSON are inserted under "en".
        ArrayList<TranslatorData> en = ReaderOffline.loadResponse(context, ModelType.TRANSLATOR_DATA);
        new TranslatorService(context).insertAllTranslate(en, "en", null);
        server = startServer();
        // This is the only account the server knows, so any other password fails.
        server.addAccount(EMAIL, PASSWORD);
        prefs = new PrefsUtilsWtContext(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String login(String password) throws Exception {
        AtomicReference<String> outcome = new AtomicReference<>();
        LoginWebService.getLoginWeb(prefs, EMAIL, password, new LoginWebResponse() {
            // The end-of-request signal is ignored; only the three outcomes end the wait.
            @Override
            public void serverEndResponse(boolean endRequest) {
            }

            @Override
            public void responseLoginSuccess() {
                outcome.set("success");
            }

            @Override
            public void responseLoginFailed() {
                outcome.set("failed");
            }

            @Override
            public void responseLoginError(String message) {
                outcome.set("error: " + message);
            }
        });
        // Waits until success, failure or error has set the outcome.
        waitFor("login answer", () -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void knownAccountLogsIn() throws Exception {
        assertEquals("success", login(PASSWORD));
        // A successful login stores the email in the profile preferences and a token with the
        // Bearer prefix.
        assertEquals(EMAIL, prefs.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB));
        assertTrue(prefs.getStringPreference(Constant.ACCESS_TOKEN).startsWith("Bearer "));
    }

    @Test
    public void wrongPasswordReportsTheServersMessage() throws Exception {
        // The error text is the server's message as read through the translate table.
        assertEquals("error: No account was found with this email and password.", login("wrong-password"));
        // The default "" comes back, so a failed login stores no email.
        assertEquals("", prefs.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB, ""));
    }
}
