/*
 * Downloads an HTTP response body into a file as a cold Flow of DownloadState. Bytes are written
 * first to a sibling ".tmp" file, which is then copied over the target path. Progress percentages
 * are emitted only when the content length is positive. Work runs on the io dispatcher, and
 * consecutive equal states are dropped. Any exception clears temp files and emits Failed instead
 * of reaching the collector.
 */
package app.softwareupdate.remote

import app.coroutines.CoroutineDispatchers
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody

class ResponseBodyStreamProcessor(private val coroutineDispatchers: CoroutineDispatchers) {

    fun readStream(responseBody: ResponseBody, path: String) : Flow<DownloadState> = flow {
        // Clears leftover ".tmp" files in the target directory before writing the new one.
        deleteTempFiles(path)

        val tempFile = prepareTempFile(path)
        val buffer = ByteArray(8 * 1024)
        // contentLength() is -1 when unknown; as a Float it makes the division below floating
        // point.
        val contentLength = responseBody.contentLength().toFloat()
        try {
            responseBody.byteStream().use { input ->
                FileOutputStream(tempFile).use { output ->
                    var total = 0L
                    var read = input.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        total += read
                        read = input.read(buffer)
                        if (contentLength > 0) {
                            // Example: 1000 of 3000 bytes gives 1000 * 100 / 3000 = 33.3,
                            // truncated to 33.
                            val progress = (total * 100 / contentLength).toInt()
                            emit(DownloadState.Progress(progress))
                        }
                    }
                    // Still inside the open streams: move the finished download into place
                    commitTempFile(path)
                    deleteTempFiles(path)
                    emit(DownloadState.Completed)
                }
            }
        } catch (e: Exception) {
            // The partial temp file is removed.
            deleteTempFiles(path)
            emit(DownloadState.Failed(e))
        }
    }.flowOn(coroutineDispatchers.io()).distinctUntilChanged()

    private fun commitTempFile(path: String) {
        // This copies rather than moves; REPLACE_EXISTING overwrites any file already at the
        // target.
        Files.copy(tempPathFor(path), Paths.get(path), StandardCopyOption.REPLACE_EXISTING)
    }

    private fun prepareTempFile(path: String): File {
        val tempFile = tempPathFor(path).toFile()
        // Missing directories are created here; the file itself appears when FileOutputStream
        // opens it.
        tempFile.parentFile?.mkdirs()
        return tempFile
    }

    // Removes every ".tmp" file in the target's directory
    private fun deleteTempFiles(path: String) {
        val tempFilePath = tempPathFor(path)
        val parent = tempFilePath.parent
        // listFiles returns null if the directory is missing or unreadable, so nothing is deleted
        // then.
        parent.toFile()
            .listFiles { dir, name ->
                isTempFileName(dir, name)
            }
            ?.forEach(File::delete)
    }

    private fun tempPathFor(path: String) = Paths.get("$path.tmp")
    /**
     * Only the name suffix is checked; the directory argument is ignored.
     */
    private fun isTempFileName(file: File, name: String) = name.endsWith(".tmp")
}
