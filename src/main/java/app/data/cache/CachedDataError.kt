/*
 * Sealed cache error type over MessageException; its one case, NoCachedData, carries "No cached
 * data".
 */
package app.data.cache

import app.error4.AppException as PrivorioException

@Suppress("ConstructorParameterNaming")
sealed class CachedDataError(msg: String) : PrivorioException.MessageException(msg) {

    data object NoCachedData : CachedDataError(msg = "No cached data")
}
