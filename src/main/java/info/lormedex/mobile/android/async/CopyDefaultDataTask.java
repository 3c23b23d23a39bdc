/*
 * Copies the bundled raw resource default_data to the file path given as the first parameter on a
 * background thread and reports success as a Boolean. Before writing, it deletes the target and
 * the side files with the -shm, -wal and -journal suffixes that SQLite uses, then streams the
 * bytes across and closes both streams.
 */
package info.lormedex.mobile.android.async;

import android.content.Context;

import info.lormedex.mobile.android.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyDefaultDataTask extends BaseTask<String, Void, Boolean> {

  private final Context context;

  public Context getContext() {
    return this.context;
  }

  public CopyDefaultDataTask(Context context) {
    this.context = context;
  }

  private void copy(InputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[1024];
    int read;
    // read returns -1 only at the end of the stream, so the loop stops there. For example, a
    // 2500-byte resource is written as 1024, 1024 and 452 bytes.
    while((read = input.read(buffer, 0, buffer.length)) > -1) {
      output.write(buffer, 0, read);
    }
  }

  private void closeSilently(Closeable closeable) {
    if(closeable != null) {
      try {
        // Flushing first pushes out any buffered bytes before the stream is closed.
        if(closeable instanceof OutputStream) {
          ((OutputStream) closeable).flush();
        }

        closeable.close();
      } catch(IOException ignore) {
        /* this is best efforts, we don't care about this exception */
      }
    }
  }

  @Override
  protected Boolean doInBackground(final String... params) {
    Boolean result = false;
    // Without a non-empty path, nothing is touched and false is returned.
    if(params != null && params.length >= 1 && params[0].length() >= 1) {
      InputStream streamIn = null;
      OutputStream streamOut = null;

      try {
        // get the input stream
        streamIn = this.getContext().getResources().openRawResource(R.raw.default_data);

        // make sure the output file is empty
        File outFile = new File(params[0]);
        // SQLite pairs these side files with the database by name, so stale ones left beside the
        // new copy would be treated as belonging to it; all four are removed first.
        if (outFile.exists()) {
          outFile.delete();
        }
        outFile = new File(params[0] + "-shm");
        if (outFile.exists()) {
          outFile.delete();
        }
        outFile = new File(params[0] + "-wal");
        if (outFile.exists()) {
          outFile.delete();
        }
        outFile = new File(params[0] + "-journal");
        if (outFile.exists()) {
          outFile.delete();
        }

        // get the output stream
        streamOut = new FileOutputStream(params[0]);

        // copy all the bytes
        this.copy(streamIn, streamOut);

        // close the streams
        closeSilently(streamIn);
        closeSilently(streamOut);

        // return true when complete
        return true;
      } catch(IOException e) {
        /* swallow the exception */
      }

      // close the streams
      closeSilently(streamIn);
      // This point is reached only after an IOException, so the method returns false once the
      // streams are closed.
      closeSilently(streamOut);
    }

    return result;
  }

}
