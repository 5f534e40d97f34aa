package payment.repository

import app.charging.api.ChargingRepository
import app.error.ApiError
import app.result.OperationResult as Outcome
import payment.PaymentMethodTypeMapper
import app.payment.model.PaymentType
import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import payments.model.PaymentMethod2
import privorio.model.PaymentMethodType

/**
 * Every call delegates to one of two sources on the factory: the SDK source for callback calls,
 * shared preferences for the last payment type.
 */
class UserPaymentsRepository(
    private val userPaymentsDataFactory: ActualUserPaymentsRepository
) : ChargingRepository {
    override fun getCharger(
        chargerUid: String,
        onResult: (Outcome<ApiError, Unit>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getCharger(chargerUid, onResult)
    }

    override fun refreshChargers(onResult: (Outcome<ApiError, Unit>) -> Unit) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.refreshChargers(onResult)
    }

    override fun getTariff(onResult: (Outcome<ApiError, PaymentMethod2>) -> Unit) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getTariff(onResult)
    }

    override fun getSpace(
        spaceUid: String,
        onResult: (Outcome<ApiError, PaymentAuthorizationInfo>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getSpace(spaceUid, onResult)
    }

    override fun getPaymentReference(onResult: (Outcome<ApiError, String>) -> Unit) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getPaymentReference(onResult)
    }

    override fun getPaymentMethodLabel(
        paymentMethodId: Long,
        onResult: (Outcome<ApiError, String>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getPaymentMethodLabel(
            paymentMethodId,
            onResult
        )
    }

    override fun getPaymentMethod(onResult: (Outcome<ApiError, Payment>) -> Unit) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getPaymentMethod(onResult)
    }

    /**
     * A null from storage skips the mapper, so toModel never receives null.
     */
    override fun getLastPaymentType(): PaymentType? {
        return userPaymentsDataFactory.sharedPrefUserPaymentMethodDataSource.getLastPaymentType()
            ?.let { PaymentMethodTypeMapper.toModel(it) }
    }

    /**
     * Stores the entity form; getLastPaymentType turns it back with toModel, so both mapper
     * directions must stay in step.
     */
    override fun setLastPaymentType(lastPaymentTypeSelected: PaymentType) {
        userPaymentsDataFactory.sharedPrefUserPaymentMethodDataSource.setLastPaymentType(
            PaymentMethodTypeMapper.toEntity(lastPaymentTypeSelected)
        )
    }

    /**
     * The String result comes straight from the source and is not read here.
     */
    override fun createPayment(
        chargerUid: String,
        paymentMethodType: PaymentMethodType,
        onResult: (Outcome<ApiError, String>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.createPayment(
            chargerUid,
            paymentMethodType,
            onResult
        )
    }

    /**
     * Dates are passed on as given, with no check or conversion in this class.
     */
    override fun getSessions(
        startDate: Long,
        endDate: Long,
        onResult: (Outcome<ApiError, List<Payment>>) -> Unit
    ) {
        userPaymentsDataFactory.sdkUserPaymentsDataSource.getSessions(startDate, endDate, onResult)
    }
}
