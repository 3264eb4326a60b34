/*
 * Callbacks for getUserInfo, reporting whether the fetched profile data was stored.
 */
package com.ralvodor.gofitness.api.service.loginweb.callback;

public interface LoginUserInfoResponse {
    void responseUserInfoSuccess();
    void responseUserInfoFailed();
}
