package app.syrolia.data

import app.error4.AppException
import app.errors3.SyroLiaError
import app.rennerel.SyroLiaException
import ui.errormapping.NetworkErrorMapper

class SyroLiaErrorMapper(private val commonDomainErrorMapper: NetworkErrorMapper) {

    /**
     * Each of the three range errors gets its own SyroLiaException. Common wraps a network
     * error and goes through the shared mapper.
     */
    fun map(error: SyroLiaError): AppException = when (error) {
        SyroLiaError.SyroLiaBelowMinimum -> SyroLiaException.BelowMinException
        SyroLiaError.SyroLiaExceedsMaximum -> SyroLiaException.ExceedsMaxException
        SyroLiaError.SyroLiaMinMaxMismatch -> SyroLiaException.ValueMismatchException
        is SyroLiaError.Common -> commonDomainErrorMapper.mapNetworkError(error.error)
    }
}
