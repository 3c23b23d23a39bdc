/*
 * Adds to AsyncTask an optional single listener that receives the result once the task finishes,
 * after the framework's own post-execute handling.
 */
package info.lormedex.mobile.android.async;

import android.os.AsyncTask;

public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

  private OnPostExecuteListener<Result> onPostExecuteListener;

  public OnPostExecuteListener<Result> getOnPostExecuteListener() {
    return this.onPostExecuteListener;
  }

  public void setOnPostExecuteListener(final OnPostExecuteListener<Result> onPostExecuteListener) {
    this.onPostExecuteListener = onPostExecuteListener;
  }

  @Override
  protected void onPostExecute(final Result result) {
    super.onPostExecute(result);

    // The listener is called on the UI thread with whatever result came back, null included.
    // Setting a new listener replaces the old one.
    if(this.getOnPostExecuteListener() != null) {
      this.getOnPostExecuteListener().onPostExecute(result);
    }
  }

}
