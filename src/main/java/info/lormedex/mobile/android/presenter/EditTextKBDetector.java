package info.lormedex.mobile.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * An EditText that tells the screen, through local broadcasts, when the soft keyboard is shown
 * for it ("keyboard.showing.event") and when the user closes it ("keyboard.hidden.event"), so the
 * screen can make room for the keyboard while the user types.
 */
public class EditTextKBDetector extends EditText {

    private static final String ACTION_KEYBOARD_SHOWING = "keyboard.showing.event";
    private static final String ACTION_KEYBOARD_HIDDEN = "keyboard.hidden.event";

    public EditTextKBDetector(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private void sendKeyboardEvent(final String action) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(action));
    }

    /**
     * The keyboard opens when the field takes focus.
     */
    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            sendKeyboardEvent(ACTION_KEYBOARD_SHOWING);
        }
    }

    /**
     * A tap on the field that already has focus opens the keyboard again after Back closed it.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final boolean hadFocus = isFocused();
        final boolean handled = super.onTouchEvent(event);
        if (hadFocus && event.getAction() == MotionEvent.ACTION_UP) {
            sendKeyboardEvent(ACTION_KEYBOARD_SHOWING);
        }
        return handled;
    }

    /**
     * Back reaches the field before the keyboard, which it closes.
     */
    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            sendKeyboardEvent(ACTION_KEYBOARD_HIDDEN);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * The keyboard's Done key closes it.
     */
    @Override
    public void onEditorAction(final int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            sendKeyboardEvent(ACTION_KEYBOARD_HIDDEN);
        }
    }
}
