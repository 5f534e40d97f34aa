package errors

import android.util.Log

/**
 * Logs a failed load; the caller keeps its current state.
 */
fun handleError() {
    Log.e("Privorio", "Request failed")
}
