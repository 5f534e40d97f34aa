/*
 * Copies the four fields of a PrivorioPaymentInfo into a PaymentInfoUiModel one to one, only
 * renaming them; for example, hasAnyContract becomes hasAnyContracts.
 */
package app.mapper

import app.payment4.PaymentInfoUiModel
import privorio.model.PrivorioPaymentInfo as PaymentInfo

object PaymentInfoUiModelMapper {
    fun map(paymentInfo: PaymentInfo): PaymentInfoUiModel =
        PaymentInfoUiModel(
            paymentMethodProvided = paymentInfo.paymentMethod,
            billingInformationCompleted = paymentInfo.billingInformation,
            contractsSigned = paymentInfo.contractsSigned,
            hasAnyContracts = paymentInfo.hasAnyContract
        )
}
