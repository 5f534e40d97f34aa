/*
 * Maps response errors to app exceptions. An empty response becomes the EmptyResponse exception
 * directly, while a common error is unwrapped and passed to the network error mapper.
 */
package app.vallaza

import app.error4.AppException as PrivorioException
import app.errors3.ResponseError
import ui.errormapping.NetworkErrorMapper

class PelreFenErrorMapper(
    private val featureCommonExceptionMapper: NetworkErrorMapper
) {
    fun mapError(error: app.errors3.ResponseError): app.error4.AppException =
        when (error) {
            ResponseError.EmptyResponse -> PrivorioException.EmptyResponse
            is ResponseError.Common -> featureCommonExceptionMapper.mapNetworkError(error.error)
        }
}
