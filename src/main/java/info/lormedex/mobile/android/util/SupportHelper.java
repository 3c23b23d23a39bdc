package info.lormedex.mobile.android.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Calls whose form depends on the Android release the app runs on.
 */
public final class SupportHelper {
    /**
     * The version shown to the user. Kept equal to the one on the main screen.
     */
    private static final String APP_VERSION = "1.5.19";

    private SupportHelper() {

    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(final String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Drops the whitespace and line breaks at the end, which fromHtml leaves after a closing
     * paragraph or line break. The spans of the kept text are preserved.
     */
    public static CharSequence trimTrailingWhitespace(final CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    public static int getColor(final Context context, final int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    /**
     * Applies a text appearance. Either a style or a theme attribute that refers to a style
     * (such as android.R.attr.textAppearanceSmallInverse) may be given.
     */
    @SuppressWarnings("deprecation")
    public static void setTextAppearance(final TextView textView, final int appearance) {
        final Context context = textView.getContext();
        int style = appearance;
        if ("attr".equals(context.getResources().getResourceTypeName(appearance))) {
            final TypedValue value = new TypedValue();
            if (!context.getTheme().resolveAttribute(appearance, value, true)) {
                return;
            }
            style = value.resourceId != 0 ? value.resourceId : value.data;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(style);
        } else {
            textView.setTextAppearance(context, style);
        }
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }
}
