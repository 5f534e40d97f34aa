package ui.scroll

import androidx.compose.runtime.collection.mutableVectorOf
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import ui.scroll.ContentInView.BringIntoViewRequestItem

/**
 * Kept ordered so that each request's bounds lie within those of the requests before it.
 */
internal class BringIntoViewRequests {
    private val requests = mutableVectorOf<BringIntoViewRequestItem>()

    fun cancelAll(cause: Throwable) {
        // Collect the continuations first: cancelling one removes its request from the vector.
        val continuations = Array(requests.size) { index ->
            requests[index].continuation
        }
        for (continuation in continuations) {
            continuation.cancel(cause)
        }

        // Throws IllegalStateException if any request is still present after every continuation
        // was cancelled.
        check(requests.isEmpty()) {
            "uncancelled requests present"
        }
    }

    /**
     * Resumes every pending request from index 0 up, then empties the vector.
     */
    fun resumeAll() {
        for (index in 0 until requests.size) {
            with(requests[index]) {
                continuation.resume(Unit)
            }
        }
        requests.clear()
    }

    fun addRequest(item: BringIntoViewRequestItem): Boolean {
        // A request with no bounds is resumed at once and never queued; false tells the caller
        // nothing was added.
        val newRequest = item.currentBounds()
        if (newRequest == null) {
            item.continuation.resume(Unit)
            return false
        }

        // Cancelling the continuation removes this item from the vector; the cancel loops here and
        // in cancelAll depend on that.
        item.continuation.invokeOnCancellation {
            requests.remove(item)
        }

        for (j in requests.size - 1 downTo 0) {
            val existingRequest = requests[j].currentBounds()

            // Requests without known bounds are skipped.
            if (existingRequest != null) {
                val overlappingBounds = newRequest.intersect(existingRequest)

                if (overlappingBounds == newRequest) {
                    // The new rectangle is contained within the current item's rectangle, so the
                    // new request is placed after the current one.
                    requests.add(j + 1, item)
                    // Stops at the first request found from the end that contains the new one.
                    return true
                } else if (overlappingBounds != existingRequest) {
                    // Neither rectangle contains the other: cancel the existing requests from this
                    // index on and only bring in the new request.
                    val exception = CancellationException(
                        "bringIntoView call interrupted by a newer, " +
                            "non-overlapping call"
                    )
                    // Cancelling a request removes it, so the following ones shift into index j.
                    for (i in requests.size - 1 downTo j) {
                        // Always index j: each cancellation removes that entry and shifts the next
                        // one into j.
                        requests[j].continuation.cancel(exception)
                    }
                }
            }
        }

        // Not contained in any remaining request, so the new request goes first.
        requests.add(0, item)
        return true
    }
}
