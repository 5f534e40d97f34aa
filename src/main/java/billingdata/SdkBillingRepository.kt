/*
 * Implements BillingRepository by forwarding load and save to the SDK billing data source, passing
 * each callback through unchanged.
 */
package billingdata

import app.error.ApiError
import app.result.OperationResult as PrivorioResult
import billing.BillingRepository
import billingsource.SdkBillingInformationDataSource
import privorio.model.PrivorioBillingInformation as BillingInformation

class SdkBillingRepository(
    private val dataSource: SdkBillingInformationDataSource
) : BillingRepository {

    /**
     * A success without details reaches onResult as a failure, as the data source maps it.
     */
    override fun load(onResult: (PrivorioResult<ApiError, BillingInformation>) -> Unit) =
        dataSource.getBillingInfo(onResult)

    override fun save(billingInformation: BillingInformation, onResult: (PrivorioResult<ApiError, BillingInformation>) -> Unit) =
        dataSource.updateBillingInfo(billingInformation, onResult)
}
