/*
 * Resolves a uri to its text content by delegating to the injected UriTextReader and returning its
 * result or error unchanged.
 */
package app.file2

import app.deeplink4.UriMapper
import app.error4.AppException as PrivorioException
import app.file.UriTextReader
import app.result.OperationResult as PrivorioResult

class FileContentRepository(
  private val fileContentDataSource: UriTextReader
) : UriMapper {
  override fun resolve(uri: String): PrivorioResult<PrivorioException, String> {
    return fileContentDataSource.readText(uri)
  }
}
