/*
 * Wraps a plain Runnable as a ScheduledTask so it carries a submission time and context flag, and
 * running it just runs the block.
 */
package scheduling

import coroutines2.classSimpleName
import coroutines2.hexAddress

internal class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Boolean,
) : ScheduledTask(submissionTime, taskContext) {
    override fun run() {
        block.run()
    }

    override fun toString(): String =
        "Task[${classSimpleName(block)}@${hexAddress(block)}, $submissionTime, ${taskContextString(taskContext)}]"
}
