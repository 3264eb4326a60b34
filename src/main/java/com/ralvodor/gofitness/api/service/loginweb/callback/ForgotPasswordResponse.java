/*
 * Callbacks for sendForgotPassword: busy state, success carrying openDialog, and an error message
 * with a rate-limit flag.
 */
package com.ralvodor.gofitness.api.service.loginweb.callback;

public interface ForgotPasswordResponse {
    void serverEndResponse(boolean endRequest);

    void successForgotPassword(boolean openDialog);

    void responseForgotPasswordMessage(String message, boolean limitRate);
}
