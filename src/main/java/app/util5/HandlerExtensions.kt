package app.util5

import android.os.Handler
import android.os.Looper

/**
 * On the main thread the action runs at once and the delay is ignored.
 */
fun runOnMain(delay: Long = 0L, action: () -> Unit) {
    if (Looper.getMainLooper().isCurrentThread) {
        action()
    } else {
        Handler(Looper.getMainLooper()).postDelayed({ action() }, delay)
    }
}
