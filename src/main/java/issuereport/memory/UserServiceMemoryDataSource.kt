/*
 * Caches the last saved topic list in memory behind a weak reference, and switches to the io
 * dispatcher for both reads and writes.
 */
package issuereport.memory

import app.coroutines.CoroutineDispatchers
import app.coroutines.DefaultCoroutineDispatchers
import java.lang.ref.WeakReference
import kotlinx.coroutines.withContext
import privorio.model.PrivorioTopic as Topic

class UserServiceMemoryDataSource(
    private val dispatchers: CoroutineDispatchers = DefaultCoroutineDispatchers(),
) {

    private var topics = WeakReference<List<Topic>?>(null)

    /**
     * Returns null before any save, or once the garbage collector has cleared the list, so callers
     * must handle a missing cache.
     */
    suspend fun getTopics() = withContext(dispatchers.io) { topics.get() }

    suspend fun saveTopics(newTopics: List<Topic>) {
        withContext(dispatchers.io) { topics = WeakReference(newTopics) }
    }
}
