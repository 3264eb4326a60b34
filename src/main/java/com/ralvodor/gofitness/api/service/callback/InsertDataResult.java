/*
 * Callback interface with a single no-argument method, success().
 */
package com.ralvodor.gofitness.api.service.callback;

public interface InsertDataResult {
    void success();
}
