/*
 * Callbacks for getStatusUser: premium start date, request success and request failure.
 */
package com.ralvodor.gofitness.api.service.loginweb.callback;

import java.util.Date;

public interface LoginStatusResponse {
    void statusPremium(Date dateExp);
    void responseStatusSuccess();
    void responseStatusFailed();
}
