/*
 * Passes a URI string to the injected UriMapper's resolve and returns its AppException-or-String
 * result unchanged.
 */
package app.files

import app.deeplink4.UriMapper
import app.error4.AppException
import app.result.OperationResult as Outcome

public class FileLookup(
  private val fileRepository: UriMapper,
) {
  public fun readUri(
    uri: String,
  ): Outcome<AppException, String> {
    return fileRepository.resolve(uri)
  }
}
