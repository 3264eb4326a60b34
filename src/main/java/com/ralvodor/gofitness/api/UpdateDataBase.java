/*
 * Runs UpdateService as an AdvancedAsyncTask and passes it the stored "timestamp" preference. The
 * task produces no value.
 */
package com.ralvodor.gofitness.api;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.update.UpdateService;
import com.ralvodor.gofitness.async.AdvancedAsyncTask;

public class UpdateDataBase extends AdvancedAsyncTask<Void, Void, Void> {

    private final Context context;
    SharedPreferance sh;

    public UpdateDataBase(Context context) {
        this.context = context;
        sh = new SharedPreferance();
    }

    @Override
    protected Void doInBackground(Void unused) throws Exception {
        new UpdateService(context)
                .getAllUpdate(sh.getPreferanceLong(context, "timestamp"));
        return null;
    }

    @Override
    protected void onBackgroundError(Exception e) {
    }
}
