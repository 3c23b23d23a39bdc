/*
 * Throttles clicks on a view: SafeClickListener keeps the SystemClock.elapsedRealtime time of the
 * last accepted click and drops any click within the interval. The extension functions wrap a
 * plain lambda in the click or touch throttler and install it on the view.
 */
package info.lormedex.mobile.android.listeners

import android.os.SystemClock
import android.view.View

class SafeClickListener(
  private var defaultInterval: Int = 5000, private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {

  private var lastTimeClicked: Long = 0

  override fun onClick(v: View) {
    // With the default 5000 ms, a click 4999 ms after the last accepted one is dropped and one at
    // 5000 ms passes.
    if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
      return
    }
    // Only accepted clicks move the timestamp, so dropped taps never extend the wait.
    lastTimeClicked = SystemClock.elapsedRealtime()
    onSafeCLick(v)
 }
}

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
