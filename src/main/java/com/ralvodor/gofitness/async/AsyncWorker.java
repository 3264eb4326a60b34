package com.ralvodor.gofitness.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the background part of every AdvancedAsyncTask, one task at a time (most of them write the
 * databases), and hands results back to the main thread through its handler.
 */
public class AsyncWorker {
  private static AsyncWorker instance;

  private final ExecutorService executorService;
  private final Handler handler;

  private AsyncWorker() {
    executorService = Executors.newSingleThreadExecutor();
    handler = new Handler(Looper.getMainLooper());
  }

  public static synchronized AsyncWorker getInstance() {
    if (instance == null) {
      instance = new AsyncWorker();
    }
    return instance;
  }

  public ExecutorService getExecutorService() {
    return executorService;
  }

  public Handler getHandler() {
    return handler;
  }
}
