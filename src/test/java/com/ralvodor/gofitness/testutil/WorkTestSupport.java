package com.ralvodor.gofitness.testutil;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Reads the app's WorkManager queue. */
public final class WorkTestSupport {

    private WorkTestSupport() {
    }

    /** Ids of the work with this tag that waits to run (ENQUEUED), as strings. */
    public static List<String> enqueued(String tag) {
        List<String> ids = new ArrayList<>();
        try {
            for (WorkInfo info : WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(tag).get()) {
                if (info.getState() == WorkInfo.State.ENQUEUED) {
                    ids.add(info.getId().toString());
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return ids;
    }
}
