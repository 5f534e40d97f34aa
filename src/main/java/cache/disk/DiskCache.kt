/*
 * Maps string keys to files in a directory managed by CacheJournal. Each key is hashed with
 * SHA-256, and the journal's snapshots and editors are wrapped so that index 0 is the metadata
 * file and index 1 is the data file. The wrappers convert into each other, so a caller can move
 * between reading an entry and editing it.
 */
package cache.disk

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    private val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher,
) : Cache {
    /**
     * valueCount = 2 gives each entry the two file indices, 0 and 1, that the wrappers below read.
     */
    private val journal =
        CacheJournal(
            fileSystem = fileSystem,
            directory = directory,
            cleanupDispatcher = cleanupDispatcher,
            maxSize = maxSize,
            appVersion = 1,
            valueCount = 2,
        )

    // Entries are stored under the SHA-256 hex digest of their key.
    private fun String.hash(): String = encodeUtf8().sha256().hex()

    /**
     * Opens an editor for the hashed key. A null from the journal stays null.
     */
    override fun get(key: String): Cache.Editor? {
        return journal.openEditor(key.hash())?.let(::Editor)
    }

    /**
     * Opens a read snapshot for the hashed key, or returns null when the journal gives none.
     */
    override fun edit(key: String): Cache.Snapshot? {
        return journal.openSnapshot(key.hash())?.let(::Snapshot)
    }

    override fun getFileSystem(): FileSystem {
        return this.fileSystem
    }

    private class Snapshot(
        private val snapshot: CacheJournal.Snapshot,
    ) : Cache.Snapshot {
        override fun getMetadata(): Path = snapshot.file(0)

        override fun getData(): Path = snapshot.file(1)

        override fun edit(): Cache.Editor? {
            return snapshot.edit()?.let(::Editor)
        }

        override fun close() {
            snapshot.close()
        }
    }

    private class Editor(
        private val editor: CacheJournal.Editor,
    ) : Cache.Editor {
        override fun getMetadata(): Path = editor.file(0)

        override fun getData(): Path = editor.file(1)

        override fun snapshot(): Cache.Snapshot? = editor.snapshot()?.let(::Snapshot)

        override fun abort() {
            editor.abort()
        }
    }

    companion object
}
