/*
 * Declares a Job that is handed a ParentJob when cancellation starts.
 */
package coroutines2

import kotlinx.coroutines.Job
import kotlinx.coroutines.ParentJob

interface ChildJob : Job {
    fun handleChildCancellation(parentJob: ParentJob)
}
