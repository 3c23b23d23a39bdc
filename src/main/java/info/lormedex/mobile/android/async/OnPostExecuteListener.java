/*
 * Callback that receives a finished task's result of the given type.
 */
package info.lormedex.mobile.android.async;

public interface OnPostExecuteListener<Result> {
    void onPostExecute(Result result);
}
