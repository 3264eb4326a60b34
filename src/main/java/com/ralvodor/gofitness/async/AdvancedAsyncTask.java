/*
 * Runs doInBackground on AsyncWorker's executor and posts results, errors, progress and
 * cancellation through AsyncWorker's handler. execute calls onPreExecute on the caller's thread,
 * submits the work and returns at once. get blocks on the stored Future.
 */
package com.ralvodor.gofitness.async;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class AdvancedAsyncTask<INPUT, PROGRESS, OUTPUT> {
  /**
   * Only a flag: cancel() neither interrupts the Future nor calls onCancelled, so doInBackground
   * has to poll isCancelled. volatile lets the worker thread see a write made on another thread.
   */
  private volatile boolean cancelled = false;

  private Future<OUTPUT> outputFuture;
  private OnProgressListener<PROGRESS> onProgressListener;
  private OnCancelledListener onCancelledListener;

  protected abstract OUTPUT doInBackground(INPUT parameter) throws Exception;

  protected abstract void onBackgroundError(Exception e);

  protected void onPreExecute() {
  }

  protected void onPostExecute(OUTPUT parameter) {
  }

  protected void onProgress(PROGRESS parameter) {
  }

  public void cancel() {
    cancelled = true;
  }

  protected boolean isCancelled() {
    return cancelled;
  }

  /**
   * Runs only when a subclass calls it, and the listener then fires on the handler's thread.
   */
  protected void onCancelled() {
    AsyncWorker.getInstance().getHandler().post(() -> {
      if (onCancelledListener != null) {
        onCancelledListener.onCancelled();
      }
    });
  }

  protected void publishProgress(PROGRESS progress) {
    AsyncWorker.getInstance().getHandler().post(() -> {
      onProgress(progress);
      if (onProgressListener != null) {
        onProgressListener.onProgress(progress);
      }
    });
  }

  public AdvancedAsyncTask<INPUT, PROGRESS, OUTPUT> execute() {
    return execute(null);
  }

  public void setOnCancelledListener(OnCancelledListener onCancelledListener) {
    this.onCancelledListener = onCancelledListener;
  }

  public void setOnProgressListener(OnProgressListener<PROGRESS> onProgressListener) {
    this.onProgressListener = onProgressListener;
  }

  public AdvancedAsyncTask<INPUT, PROGRESS, OUTPUT> execute(INPUT parameter) {
    onPreExecute();
    outputFuture = AsyncWorker.getInstance().getExecutorService().submit(() -> {
      try {
        OUTPUT output = doInBackground(parameter);
        // onPostExecute is posted even if cancel() was called meanwhile.
        AsyncWorker.getInstance().getHandler().post(() -> onPostExecute(output));
        return output;
      } catch (Exception e) {
        AsyncWorker.getInstance().getHandler().post(() -> onBackgroundError(e));
        // Rethrowing completes the Future exceptionally, so get() throws an ExecutionException
        // wrapping e, after onBackgroundError has been posted.
        throw e;
      }
    });

    return this;
  }

  public OUTPUT get() throws Exception {
    // Before execute there is no Future, so this throws instead of dereferencing null.
    if (outputFuture == null) {
      throw new TaskNotExecutedException();
    }

    return outputFuture.get();
  }

  public OUTPUT get(long timeout, TimeUnit unit) throws Exception {
    if (outputFuture == null) {
      throw new TaskNotExecutedException();
    }

    return outputFuture.get(timeout, unit);
  }

  public interface OnCancelledListener {
    void onCancelled();
  }

  public interface OnProgressListener<PROGRESS> {
    void onProgress(PROGRESS parameter);
  }
}
