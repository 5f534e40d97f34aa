package app.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs the camera's pending-result work off the main thread. */
val pendingResultExecutor: Executor = Executors.newSingleThreadExecutor()

private val mainHandler = Handler(Looper.getMainLooper())

fun runOnMainThread(block: () -> Unit) {
    mainHandler.post(block)
}
