package app.file

import android.content.ContentResolver
import android.net.Uri
import app.error4.AppException
import app.result.OperationResult
import app.result.toFailure
import app.result.toSuccess

/** Reads the text of a file the user picked (its content URI, as a string) through the content resolver. */
class UriTextReader(private val contentResolver: ContentResolver) {
    fun readText(uri: String): OperationResult<AppException, String> =
        try {
            contentResolver.openInputStream(Uri.parse(uri))?.use { it.bufferedReader().readText() }?.toSuccess()
                ?: AppException.GenericError("Cannot open $uri").toFailure()
        } catch (e: Exception) {
            AppException.GenericError(e.message ?: "Cannot read $uri").toFailure()
        }
}
