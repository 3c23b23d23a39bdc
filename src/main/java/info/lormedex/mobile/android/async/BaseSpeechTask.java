/*
 * Base for tasks that turn a Milepost into lines of speech text in the background, then start
 * HandsFreeSpeechService with them under the "speech" extra.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;
import android.content.Intent;

import info.lormedex.mobile.android.app.HandsFreeSpeechService;
import info.lormedex.mobile.android.model.Milepost;

public abstract class BaseSpeechTask extends BaseTask<Milepost, Void, String[]> {

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  protected BaseSpeechTask(Context context) {
    this.context = context;
  }

  @Override
  protected void onPostExecute(final String[] speech) {
    // Here the listener runs before the service is started, whereas the map layer tasks call the
    // base method last.
    super.onPostExecute(speech);

    // A null or empty array starts no service.
    if(speech != null && speech.length >= 1) {
      // hand the speech to the hands-free speech service
      Intent intent = new Intent(this.getContext(), HandsFreeSpeechService.class);
      intent.putExtra("speech", speech);

      this.getContext().startService(intent);
    }
  }

}
