/*
 * Maps GridCodeException to an AppException for the UI. A disallowed save gets its own exception,
 * and common errors go through the shared network error mapper.
 */
package app.errors6

import app.error4.AppException
import app.errors3.GridCodeException
import ui.errormapping.NetworkErrorMapper

class ErrorToUiMapper(
    private val commonDomainErrorMapper: NetworkErrorMapper
) {

    fun map(error: GridCodeException): AppException {
        return when (error) {
            GridCodeException.SaveGridCodeNotAllowed -> AppException.SetGridCodeNotAllowed
            is GridCodeException.GridCodeCommonError -> commonDomainErrorMapper.mapNetworkError(error.error)
        }
    }
}
