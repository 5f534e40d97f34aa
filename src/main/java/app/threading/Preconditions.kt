package app.threading

import android.os.Looper

object Preconditions {
    /** Blocking waits must not run on the main thread. */
    fun verify() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Blocking camera call on the main thread" }
    }
}
