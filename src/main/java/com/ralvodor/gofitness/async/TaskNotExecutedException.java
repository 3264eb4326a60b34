/*
 * Checked exception thrown by AdvancedAsyncTask.get when execute was never called.
 */
package com.ralvodor.gofitness.async;

public class TaskNotExecutedException extends Exception {
  public TaskNotExecutedException() {
    super("Task not executed before calling get()");
  }
}
