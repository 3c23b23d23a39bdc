/*
 * Receives the result of one submission: success, or an error message.
 */
package info.lormedex.mobile.android.app;

public interface SubmitImageListener {
    void onSuccess();
    void onError(String errorMessage);
}
