/*
 * Callbacks for sendInstructionDelete: busy state, success, failure, and an error message with a
 * rate-limit flag.
 */
package com.ralvodor.gofitness.api.service.loginweb.callback;

public interface DeleteUserResponse {
    void serverEndResponse(boolean endRequest);

    void deleteSendSuccess();

    void deleteSendFailed();

    void responseDeleteUserMessage(String message, boolean limitRate);
}
