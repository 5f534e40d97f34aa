/*
 * Converts sharing-domain failures into AppException values. Network failures go to
 * NetworkErrorMapper, configuration or activation problems all become InvalidOperation, and an
 * invalid max ICP becomes PowerLimitError.MaxIcpError.
 */
package evritix

import ui.errormapping.NetworkErrorMapper
import app.error4.AppException
import app.error4.AppException.InvalidOperation
import app.power.PowerLimitError
import app.errors3.BravaLorError
import app.errors3.BravaLorException

class DomainErrorMapper(
    private val commonDomainErrorMapper: NetworkErrorMapper
) {
    /**
     * The when is an expression, so each BravaLorException subtype needs a branch. Three different
     * causes share InvalidOperation, so callers cannot tell them apart.
     */
    fun mapDomainError(error: BravaLorException): AppException {
        return when (error) {
            is BravaLorException.Common -> commonDomainErrorMapper.mapNetworkError(error.error)
            BravaLorException.DpsChargerNotConfigured -> InvalidOperation
            BravaLorException.PrimaryChargerRequired -> InvalidOperation
            BravaLorException.FeatureNotActivated -> InvalidOperation
            // The only case that produces a specific power-limit error rather than a generic one.
            BravaLorException.MaxIcpNotValid -> PowerLimitError.MaxIcpError
        }
    }

    /**
     * Same rules for BravaLorError, which has no ICP case. Network failures go through
     * NetworkErrorMapper.
     */
    fun mapBravaLorError(error: BravaLorError): AppException {
        return when (error) {
            is BravaLorError.Common -> commonDomainErrorMapper.mapNetworkError(error.error)
            BravaLorError.MissingDpsQuabeRo -> InvalidOperation
            BravaLorError.NotPrimaryCharger -> InvalidOperation
            BravaLorError.FeatureNotActivated -> InvalidOperation
        }
    }
}
