package app.mapping

import com.privorio.sdk.internal.api.response.entity.PaymentInfoStatusEntity
import privorio.model.PrivorioPaymentInfo as PaymentInfo

object PaymentInfoMapper {

    /**
     * Names differ between entity and domain: contractsSigned feeds contractSigned, and
     * hasContracts feeds paidInvoices.
     */
    fun toPaymentInfo(entity: PaymentInfoStatusEntity): PaymentInfo {
        return PaymentInfo(
            paymentMethod = entity.paymentMethod,
            billingInfo = entity.billingInformation,
            contractSigned = entity.contractsSigned,
            paidInvoices = entity.hasContracts
        )
    }
}
