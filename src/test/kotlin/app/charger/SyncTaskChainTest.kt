/*
 * Checks that SequentialSyncRunner runs its tasks in list order, hands each task the entity the
 * one before returned, and stops at the first failure. The fake tasks record their names in a
 * shared list, and each successful task appends its name to softwareVersion.
 */
package app.charger

import app.data.provider.SyncTask
import app.result.OperationResult
import app.sync2.SyncEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import sync.SequentialSyncRunner

/** The Bluetooth sync-task chain a charger connection runs before it counts as synced (JalraNiaModule). */
class SyncTaskChainTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one.
     */
    private val ran = mutableListOf<String>()

    /**
     * A task fails with failure when one is given; otherwise it passes the entity on with its name
     * appended to softwareVersion.
     */
    private fun task(name: String, failure: SdkInternalError? = null) = object : SyncTask {
        override suspend fun execute(syncEntity: SyncEntity): OperationResult<SdkInternalError, SyncEntity> {
            ran += name
            return failure?.let { OperationResult.failure(it) }
                ?: OperationResult.success(syncEntity.copy(softwareVersion = syncEntity.softwareVersion + name))
        }
    }

    @Test
    fun `each task works on what the one before returned, in order`() = runBlocking {
        val result = SequentialSyncRunner(listOf(task("a"), task("b"), task("c"))).sync()
        assertEquals("abc", (result as OperationResult.Success).value.softwareVersion)
        assertEquals(listOf("a", "b", "c"), ran)
    }

    @Test
    fun `the first failing task ends the sync with its error`() = runBlocking {
        val timeout = SdkInternalError(408, "timeout")
        val result = SequentialSyncRunner(listOf(task("a"), task("b", timeout), task("c"))).sync()
        assertEquals(timeout, (result as OperationResult.Failure).error)
        // Task c never runs, because the runner stops at b's error.
        assertEquals(listOf("a", "b"), ran)
    }
}
