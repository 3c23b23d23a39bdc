package info.lormedex.mobile.android.listeners

import android.view.View

/**
 * Each call creates a new listener, so its 5000 ms window starts afresh.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
  val safeClickListener = SafeClickListener {
    onSafeClick(it)
  }
  setOnClickListener(safeClickListener)
}
fun View.setSafeOnTouchListener(onSafeTouch: (View) -> Unit) {
  val safeTouchListener = SafeTouchListener{
    onSafeTouch(it)
  }
  setOnTouchListener(safeTouchListener)
}
