/*
 * Throttles touches on a view: only ACTION_UP events count, and the callback runs at most once per
 * interval, by default 3000 ms, timed with SystemClock.elapsedRealtime.
 */
package info.lormedex.mobile.android.listeners

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

class SafeTouchListener(
  private var defaultInterval: Int = 3000, private val onSafeTouch: (View) -> Unit
) : View.OnTouchListener {

  private var lastTimeClicked: Long = 0

  override fun onTouch(v: View, event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_UP) {
      if ((SystemClock.elapsedRealtime() - lastTimeClicked) < defaultInterval) {
        return false
      }
      lastTimeClicked = SystemClock.elapsedRealtime()
      onSafeTouch(v)
    }
    // Every path returns false, leaving each event unconsumed so the view still handles it
    // normally.
    return false
  }
}
