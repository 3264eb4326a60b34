/*
 * Callbacks for getLoginWeb: busy state, success, transport failure and server error message.
 */
package com.ralvodor.gofitness.api.service.loginweb.callback;

public interface LoginWebResponse {
    void serverEndResponse(boolean endRequest);

    void responseLoginSuccess();

    void responseLoginFailed();

    void responseLoginError(String message);
}
