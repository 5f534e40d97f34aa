package app.util5

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes only while active, so a cancelled or already resumed continuation is left alone.
 */
fun <T> CancellableContinuation<T>.resumeIfActive(result: T) {
    if (isActive) {
        resume(result)
    }
}

fun <T> CancellableContinuation<T>.resumeIfActiveWithCancellation(result: T, onCancellation: (cause: Throwable)-> Unit) {
    if (isActive) {
        resume(result, onCancellation)
    }
}
