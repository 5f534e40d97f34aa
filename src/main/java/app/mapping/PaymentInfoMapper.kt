/*
 * Copies the payment info status entity into the domain PaymentInfo field by field, with no
 * defaults or checks. The only difference is the renamed contracts flag.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.entity.PaymentInfoStatusEntity
import privorio.model.PrivorioPaymentInfo as PaymentInfo

object PaymentInfoMapper {

    /**
     * Names differ between entity and domain: hasContracts feeds hasAnyContract.
     */
    fun toPaymentInfo(entity: PaymentInfoStatusEntity): PaymentInfo {
        return PaymentInfo(
            paymentMethod = entity.paymentMethod,
            billingInformation = entity.billingInformation,
            contractsSigned = entity.contractsSigned,
            hasAnyContract = entity.hasContracts
        )
    }
}
