package info.lormedex.mobile.android.util;

import androidx.core.content.FileProvider;

/**
 * The app's own FileProvider, declared in the manifest with the authority
 * "info.lormedex.mobile.android.fileprovider". It shares the photos the app takes with the camera
 * app. Content URIs come from the inherited static getUriForFile(Context, String, File).
 */
public class ContentUriProvider extends FileProvider {
}
