/*
 * Obtains bearer tokens for an anonymous device account over the app's REST API. The username is a
 * per-install UUID and the password is derived from it by md5Security. A login stores both access
 * and refresh tokens, and a refresh stores a new access token. Results reach the caller through
 * SuccessToken.responseToken: the "Bearer "-prefixed token with 200 on success, "" with 0 on
 * network failure, and "" or "403" with the HTTP code otherwise.
 */
package com.ralvodor.gofitness.util;

import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.AccessToken;
import com.ralvodor.gofitness.api.Login;
import com.ralvodor.gofitness.api.Token;
import com.ralvodor.gofitness.image.loader.UILApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecDevice {

    public static void getLoginToken(PrefsUtilsWtContext pf, SuccessToken localSuccess){
        String deviceId = getUUID(pf);
        Login loginData = new Login();
        loginData.setUsername(deviceId);
        loginData.setPassword(md5Security(deviceId));

        Call<Token> call = UILApplication.getApi().getToken(loginData.getUsername(), loginData.getPassword());

        call.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                // With a successful status but a null body, neither the preferences nor the
                // callback are touched.
                if (response.isSuccessful()) {

                    Token item = response.body();

                    if(item!=null) {

                        // The stored access token already carries the "Bearer " prefix, so it can
                        // be sent as an Authorization header value as is.
                        String prefToken = "Bearer " + item.getAccess();
                        pf.setStringPreference(Constant.ACCESS_TOKEN, prefToken);
                        pf.setStringPreference(Constant.REFRESH_TOKEN, item.getRefresh());

                        localSuccess.responseToken(prefToken, 200);

                    }

                } else {
                    localSuccess.responseToken("",response.code());
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                localSuccess.responseToken("",0);
            }
        });
    }

    public static void getRefreshToken(PrefsUtilsWtContext pf, SuccessToken localSuccess){

        String refreshToken = pf.getStringPreference(Constant.REFRESH_TOKEN);
        Log.d("RefreshToken","Token query-->"+(refreshToken != null));
        // With no refresh token saved yet, a full device login is done instead.
        if(refreshToken==null){
            getLoginToken(pf,localSuccess);
        }else {

            Call<AccessToken> call = UILApplication.getApi().getRefreshToken(refreshToken);

            call.enqueue(new Callback<AccessToken>() {
                @Override
                public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                    if (response.isSuccessful()) {

                        AccessToken item = response.body();

                        if (item != null) {

                            String prefToken = "Bearer " + item.getAccess();
                            pf.setStringPreference(Constant.ACCESS_TOKEN, prefToken);

                            localSuccess.responseToken(prefToken, 200);
                        }

                    } else {

                        //Если refresh_token просроченный
                        if(response.code() == 401){
                            // A 401 on refresh falls back to a new login with the same callback,
                            // so the caller still gets one result.
                            getLoginToken(pf,localSuccess);
                        }else if(response.code() == 403){
                            // 403 is passed through with the literal token "403", unlike the other
                            // error codes, which get "".
                            localSuccess.responseToken("403",403);
                        }else {
                            localSuccess.responseToken("",response.code());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccessToken> call, Throwable t) {
                    localSuccess.responseToken("",0);
                }
            });
        }

    }

    public static String md5Security(String text){
        return md5(text.toUpperCase()+md5((text.replace("-","{#@"))));
    }

    /**
     * Returns a 32-character lowercase hex MD5 of the text's bytes in the platform default
     * charset, or "" if MD5 is unavailable.
     */
    public static String  md5(String text){
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives 255,
                // or "ff", and byte 10 gives "a", padded to "0a" by the loop below.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Creates a random UUID on first use and saves it, so later calls return the same id and the
     * same login credentials.
     */
    public static String getUUID(PrefsUtilsWtContext pf){
        String id = pf.getStringPreference(Constant.UUId);

        if(id == null) {
            id = UUID.randomUUID().toString();
            pf.setStringPreference(Constant.UUId,id);
        }
        return id;
    }
}
