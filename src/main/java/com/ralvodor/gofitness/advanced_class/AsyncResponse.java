/*
 * Callback that DownloadVideoFile uses to report a download's success or failure.
 */
package com.ralvodor.gofitness.advanced_class;

public interface AsyncResponse {
    void processFinish(Boolean output);
}
