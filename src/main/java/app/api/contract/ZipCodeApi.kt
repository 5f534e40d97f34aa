/*
 * Declares a suspending zip code lookup succeeding with Unit or failing with RequestError.
 */
package app.api.contract

import app.result.OperationResult as PrivorioResult
import privorio.errors.RequestError

interface ZipCodeApi {
    suspend fun lookupZipCode(zipCode: String): PrivorioResult<RequestError, Unit>
}
