/*
 * Callbacks for isExistUserId: busy state and whether the stored user id exists.
 */
package com.ralvodor.gofitness.api.service.loginweb.callback;

public interface UserExistResponse {

    void userExist(boolean exist);
    void serverEndResponse(boolean end);
}
