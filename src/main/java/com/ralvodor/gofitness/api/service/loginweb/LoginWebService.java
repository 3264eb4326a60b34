/*
 * Wraps the app's web account API: the network methods enqueue an asynchronous Retrofit call
 * through UILApplication.getApi() and report the outcome through one of the callback interfaces. A
 * successful getLoginWeb stores the bearer token that getStatusUser, getUserInfo, isExistUserId
 * and sendInstructionDelete later read from ACCESS_TOKEN, so those calls need a prior login;
 * isExistUserId also needs the user id that getUserInfo stores. A 401 on the token-based calls
 * runs saveLogout, which clears stored credentials and tokens. The static Constant.premium flag is
 * shared state that is only assigned here while it is false.
 */
package com.ralvodor.gofitness.api.service.loginweb;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.SubscribeInfoWeb;
import com.ralvodor.gofitness.api.Token;
import com.ralvodor.gofitness.api.UserInfoWeb;
import com.ralvodor.gofitness.api.service.loginweb.callback.DeleteUserResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.ForgotPasswordResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginStatusResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginUserInfoResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginWebResponse;
import com.ralvodor.gofitness.api.service.loginweb.callback.UserExistResponse;
import com.ralvodor.gofitness.api.service.loginweb.model.UserExists;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.TextUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

public class LoginWebService {
    /**
     * Key looked up in a JSON error body by getErrorMessage to find the server's message.
     */
    private static final String DETAIL_FIELD = "detail";

    /**
     * Holds only static methods, so no instance is created.
     */
    private LoginWebService() {
    }

    public static void getLoginWeb(@NonNull final PrefsUtilsWtContext prefsUtilsWtContext, @NonNull final String email, @NonNull final String password, @NonNull final LoginWebResponse loginWebResponse) {
        // Busy state is signalled before the request; both outcome paths send
        // serverEndResponse(true), before the result on a response but after it on a failure.
        loginWebResponse.serverEndResponse(false);
        UILApplication.getApi().getUser(email, password).enqueue(new Callback<Token>() {
            @Override
            public void onResponse(@NonNull Call<Token> call, @NonNull Response<Token> response) {
                loginWebResponse.serverEndResponse(true);
                // A 2xx with a body stores the token and credentials; any other response,
                // including a 2xx with no body, becomes a login error carrying the parsed message.
                if (response.isSuccessful() && response.body() != null) {
                    saveUserToken(prefsUtilsWtContext, response.body(), email, password, loginWebResponse);
                } else {
                    final String message = getErrorMessage(response);
                    loginWebResponse.responseLoginError(message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Token> call, @NonNull Throwable t) {
                // No HTTP response is available here, so no message can be parsed and only
                // responseLoginFailed is reported.
                loginWebResponse.responseLoginFailed();
                loginWebResponse.serverEndResponse(true);
            }
        });
    }

    /**
     * Counts as logged in only when both the stored email and password are non-empty; saveLogout
     * resets both to "", which makes this return false.
     */
    public static boolean isWebLogin(Context context) {
        String email;
        String password;
        PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB, "");
        password = prefsUtilsWtContext.getStringPreferenceProfile(Constant.PASSWORD_LOGIN_WEB, "");

        return email != null && !email.isEmpty() && password != null && !password.isEmpty();
    }

    public static void getStatusUser(@NonNull final PrefsUtilsWtContext prefsUtilsWtContext, @NonNull final LoginStatusResponse loginStatusResponse) {
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        // Without a stored token no request is sent and no callback fires.
        if (accessToken != null && !accessToken.isEmpty()) {
            UILApplication.getApi().getSubscribeInfo(accessToken).enqueue(new Callback<SubscribeInfoWeb>() {
                @Override
                public void onResponse(@NonNull Call<SubscribeInfoWeb> call, @NonNull Response<SubscribeInfoWeb> response) {
                    if (response.isSuccessful()) {
                        loginResponse(response, prefsUtilsWtContext, loginStatusResponse);
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        saveLogout(prefsUtilsWtContext);
                    } else {
                        loginStatusResponse.responseStatusFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SubscribeInfoWeb> call, @NonNull Throwable t) {
                    loginStatusResponse.responseStatusFailed();
                }
            });
        }
    }

    public static void getUserInfo(@NonNull final PrefsUtilsWtContext prefsUtilsWtContext, @NonNull final LoginUserInfoResponse loginUserInfoResponse) {
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        // As in getStatusUser, a missing token means no request and no callback, and a 401 clears
        // credentials without a user-info callback.
        if (accessToken != null && !accessToken.isEmpty()) {
            UILApplication.getApi().getUserInfo(accessToken).enqueue(new Callback<UserInfoWeb>() {
                @Override
                public void onResponse(@NonNull Call<UserInfoWeb> call, @NonNull Response<UserInfoWeb> response) {
                    if (response.isSuccessful()) {
                        saveUserInfo(response, prefsUtilsWtContext, loginUserInfoResponse);
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        saveLogout(prefsUtilsWtContext);
                    } else {
                        loginUserInfoResponse.responseUserInfoFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<UserInfoWeb> call, @NonNull Throwable t) {
                    loginUserInfoResponse.responseUserInfoFailed();
                }
            });
        }
    }

    public static void isExistUserId(@NonNull PrefsUtilsWtContext prefsUtilsWtContext, @NonNull final UserExistResponse userExistResponse) {
        userExistResponse.serverEndResponse(false);
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        // The id is the one saveUserInfo writes, so it is empty until getUserInfo has succeeded at
        // least once.
        String userId = prefsUtilsWtContext.getStringPreferenceProfile("KEY_USER_ID", "");
        // A missing id or token ends the busy state at once, with no request and no userExist
        // call.
        if (userId.isEmpty() || accessToken ==null || accessToken.isEmpty()) {
            userExistResponse.serverEndResponse(true);
            return;
        }
        UILApplication.getApi().isExistUser(accessToken, userId).enqueue(new Callback<UserExists>() {
            @Override
            public void onResponse(@NonNull Call<UserExists> call, @NonNull Response<UserExists> response) {
                userExistResponse.serverEndResponse(true);
                // Only a 2xx with a body reports existence; any other response just ends the busy
                // state, so the caller gets no userExist result.
                if (response.isSuccessful() && response.body() != null) {
                    UserExists userExists = response.body();
                    userExistResponse.userExist(userExists.isExists());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserExists> call, @NonNull Throwable t) {
                userExistResponse.serverEndResponse(true);
            }
        });
    }

    public static void sendInstructionDelete(@NonNull final PrefsUtilsWtContext prefsUtilsWtContext, @NonNull final DeleteUserResponse deleteUserResponse) {
        // Busy is signalled before the token check, so with no stored token no request is made and
        // serverEndResponse(true) does not follow.
        deleteUserResponse.serverEndResponse(false);
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        if (accessToken != null && !accessToken.isEmpty()) {
            UILApplication.getApi().sendDeleteInstruction(accessToken).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                    deleteUserResponse.serverEndResponse(true);
                    if (response.isSuccessful()) {
                        deleteUserResponse.deleteSendSuccess();
                    } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        saveLogout(prefsUtilsWtContext);
                    } else {
                        final String errorMessage = getErrorMessage(response);
                        // HTTP 429 (Too Many Requests) sets the limitRate flag so the caller can
                        // tell rate limiting from other errors; the message is delivered before
                        // deleteSendFailed.
                        deleteUserResponse.responseDeleteUserMessage(errorMessage, response.code() == 429);
                        deleteUserResponse.deleteSendFailed();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                    deleteUserResponse.deleteSendFailed();
                    deleteUserResponse.serverEndResponse(true);
                }
            });
        }
    }

    /**
     * Handles a 2xx status reply; when the body is null nothing is reported at all.
     */
    private static void loginResponse(@NonNull Response<SubscribeInfoWeb> response, @NonNull PrefsUtilsWtContext prefsUtilsWtContext, @NonNull LoginStatusResponse loginStatusResponse) {
        final SubscribeInfoWeb subscribeInfoWeb = response.body();
        if (subscribeInfoWeb != null && response.body() != null) {
            boolean sessionValid = subscribeInfoWeb.getSessionValid();
            // Premium is only assigned while it is false and the session is valid; statusPremium
            // runs whenever this branch does, even if hasSubscription turns out false.
            if (!Constant.premium && sessionValid) {
                Constant.premium = subscribeInfoWeb.getHasSubscription();
                final long subscriptionStartDate = subscribeInfoWeb.getSubscriptionStartDate() != null
                        ? subscribeInfoWeb.getSubscriptionStartDate() : 0;
                // The start date is read as seconds and multiplied by 1000 for Date's
                // milliseconds, e.g. 60 becomes 60000 ms; a null or 0 value falls back to the
                // current time.
                loginStatusResponse.statusPremium(subscriptionStartDate != 0 ? new Date(subscriptionStartDate * 1000) : new Date());
            }
            // An invalid session logs the user out locally, yet responseStatusSuccess still
            // follows because the request itself succeeded.
            if (!sessionValid) {
                saveLogout(prefsUtilsWtContext);
            }
            loginStatusResponse.responseStatusSuccess();
        }
    }

    private static void saveUserInfo(@NonNull Response<UserInfoWeb> response, @NonNull PrefsUtilsWtContext prefsUtilsWtContext, @NonNull LoginUserInfoResponse loginUserInfoResponse) {

        final UserInfoWeb userInfoWeb = response.body();

        if (userInfoWeb != null && response.body() != null) {

            // As in loginResponse, premium is only assigned while it is false.
            if (!Constant.premium) {
                Constant.premium = userInfoWeb.getSubscription().isHasSubscription();
            }
            // Numeric fields are cast to int before storage; active_daily_workout is then stored
            // as its decimal string rather than as an integer preference.
            final int level = (int) userInfoWeb.getExperience();
            final String workoutDays = userInfoWeb.getWorkoutDays();
            final int activeDailyWorkout = (int) userInfoWeb.getActiveDailyWorkout();
            final int workoutLocation = (int) userInfoWeb.getWorkoutLocation();

            // Stores the id that isExistUserId later reads under the same key.
            prefsUtilsWtContext.setStringPreferenceProfile("KEY_USER_ID", userInfoWeb.getId());
            prefsUtilsWtContext.setIntegerPreferenceProfile("level_profile_workout", level);
            prefsUtilsWtContext.setStringPreferenceProfile("workout_days", workoutDays);
            prefsUtilsWtContext.setStringPreferenceProfile("active_daily_workout", String.valueOf(activeDailyWorkout));
            // A workoutLocation of 1 sets keyHome and 0 sets keyGym; any other value, e.g. 2,
            // leaves both false.
            prefsUtilsWtContext.setBooleanPreferenceProfile("keyHome", workoutLocation == 1);
            prefsUtilsWtContext.setBooleanPreferenceProfile("keyGym", workoutLocation == 0);

            loginUserInfoResponse.responseUserInfoSuccess();
        }
    }

    public static void saveUserToken(@NonNull PrefsUtilsWtContext prefsUtilsWtContext, @NonNull Token token, @NonNull String email, @NonNull String password, @NonNull LoginWebResponse loginWebResponse) {
        try {
            // The stored token carries the "Bearer " prefix, e.g. access "abc" becomes "Bearer
            // abc", so the other methods pass ACCESS_TOKEN to the API unchanged.
            final String authToken = "Bearer " + token.getAccess();
            prefsUtilsWtContext.setStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB, email);
            prefsUtilsWtContext.setStringPreferenceProfile(Constant.PASSWORD_LOGIN_WEB, password);
            prefsUtilsWtContext.setStringPreference(Constant.ACCESS_TOKEN, authToken);
            prefsUtilsWtContext.setStringPreference(Constant.REFRESH_TOKEN, token.getRefresh());
            // Success is reported only after all four writes; if a write throws, the exception is
            // caught and no login callback is made.
            loginWebResponse.responseLoginSuccess();
        } catch (Exception e) {
        }
    }

    public static void sendForgotPassword(@NonNull String email, boolean openDialog, @NonNull final ForgotPasswordResponse forgotPasswordResponse) {
        forgotPasswordResponse.serverEndResponse(false);
        UILApplication.getApi().sendForgotPassword(email).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                // Any non-2xx becomes a message callback, with limitRate true for 429; success
                // passes openDialog through unchanged, and serverEndResponse(true) follows either
                // branch.
                if (!response.isSuccessful()) {
                    final String errorMessage = getErrorMessage(response);
                    forgotPasswordResponse.responseForgotPasswordMessage(errorMessage, response.code() == 429);
                } else {
                    forgotPasswordResponse.successForgotPassword(openDialog);
                }
                forgotPasswordResponse.serverEndResponse(true);
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                // A transport failure only ends the busy state; neither a message nor a success
                // callback is made.
                forgotPasswordResponse.serverEndResponse(true);
            }
        });
    }

    private static void saveLogout(@NonNull PrefsUtilsWtContext prefsUtilsWtContext) {
        if (prefsUtilsWtContext != null) {
            try {
                // Email and password become "" so isWebLogin returns false, and the tokens become
                // null so the token-guarded calls skip their requests.
                prefsUtilsWtContext.setStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB, "");
                prefsUtilsWtContext.setStringPreferenceProfile(Constant.PASSWORD_LOGIN_WEB, "");
                prefsUtilsWtContext.setStringPreference(Constant.ACCESS_TOKEN, null);
                prefsUtilsWtContext.setStringPreference(Constant.REFRESH_TOKEN, null);
            } catch (Exception e) {
            }
        }
    }

    private static String getErrorMessage(Response<?> response) {
        // Returned when the error body is absent, cannot be read, is not a JSON object or has no
        // detail field.
        String errorMessage = "Unknown error";
        try {
            if (response.errorBody() != null) {
                // getAsJsonObject throws IllegalStateException for non-object JSON such as an
                // array, which the catch below covers; the error body can be read only once.
                JsonObject jsonObject = JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
                if (jsonObject.has(DETAIL_FIELD)) {
                    errorMessage = jsonObject.get(DETAIL_FIELD).getAsString();
                    // Example: a body {"detail":"X"} yields the result of
                    // TextUtil.toSnakeCaseTranslate("X") instead of the default.
                    errorMessage = TextUtil.toSnakeCaseTranslate(errorMessage);
                }
            }
        } catch (IOException | JsonParseException | IllegalStateException e) {
        }
        return errorMessage;
    }
}
