package app.deeplink4

import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult

/**
 * Contract responsible for mapping between Uri from one domain to another.
 */
interface UriMapper {

    /**
     * Returns the mapped Uri as a String, or a PrivorioException on failure.
     */
    fun resolve(uri: String): PrivorioResult<PrivorioException, String>
}
