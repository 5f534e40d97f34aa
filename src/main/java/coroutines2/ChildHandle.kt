/*
 * Installed as a node on a job, it hands that job to the ChildJob once cancelling starts. It also
 * passes a child's failure back through childCancelled.
 */
package coroutines2

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobNode

internal class ChildHandle(@JvmField val childJob: ChildJob) : JobNode(), kotlinx.coroutines.ChildHandle {
    override val parent: Job get() = job
    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
    override val onCancelling: Boolean get() = true
    override fun invoke(cause: Throwable?) {
        childJob.handleChildCancellation(job)
    }
}
