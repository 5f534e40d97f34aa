package app.charger.service

import app.callback3.MappingCallback
import app.callback3.NullableMappingCallback
import app.cache2.UserDataSource
import app.datetime.DateTimeValue
import app.datetime.toIsoString
import app.errors.ServiceErrorMapper
import app.invoice.ChargerPaymentMapper
import app.invoice.InvoiceMapper
import app.mapping.BillingMapper
import app.mapping.PaymentInfoMapper
import app.mapping.PaymentMethodMapper
import app.payment.mapper.PaymentMethodTypeMapper
import app.payment.mapper.SpaceBillingMapper
import app.alravia.mapper.AlraViaRateMapper
import app.remote.CloudApi
import com.privorio.wallboxutils.jsonapi.JsonApiArrayResponse
import app.jsonapi.JsonApiResponse
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.result.map
import app.error.ApiError
import app.support.toApiError
import app.error3.SharingError
import uuid.UuidGenerator
import com.privorio.sdk.internal.api.request.CloudFilter
import com.privorio.sdk.internal.api.request.CloudFilterParameter
import com.privorio.sdk.internal.api.request.CreatePaymentAuthorizationRequest
import com.privorio.sdk.internal.api.request.toCustomerPaymentJsonApiRequest
import com.privorio.sdk.internal.api.response.BaseResponse
import com.privorio.sdk.internal.api.response.BillingInfoResponse
import com.privorio.sdk.internal.api.response.GetPaymentInfoStatusResponse
import com.privorio.sdk.internal.api.response.InvoiceResponse
import com.privorio.sdk.internal.api.response.MakeAnInvoicePaymentResponse
import com.privorio.sdk.internal.api.response.MelneToDatesResponse
import com.privorio.sdk.internal.api.response.PaymentAuthorizationInfoResponse
import com.privorio.sdk.internal.api.response.PaymentAuthorizationResponse
import com.privorio.sdk.internal.api.response.PaymentMethodResponse
import com.privorio.sdk.internal.api.response.PaymentMethodSetupResponse
import com.privorio.sdk.internal.api.response.PaymentResponse
import com.privorio.sdk.internal.api.response.StripePublicKeyResponse
import com.privorio.sdk.internal.common.entity.errors.SdkInternalApiError
import com.privorio.sdk.internal.common.entity.errors.toDomainError
import com.privorio.sdk.internal.common.entity.errors.toDomainFailureResult
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import api.error.JsonApiRequest
import api.error.JsonApiRequestData
import privorio.model.PrivorioBillingInformation as BillingInformation
import privorio.model.Invoice
import privorio.model.PrivorioPayment as Payment
import privorio.model.PrivorioPaymentAuthorizationInfo as PaymentAuthorizationInfo
import privorio.model.PrivorioPaymentInfo as PaymentInfo
import privorio.model.PrivorioPaymentMethod as PaymentMethod
import privorio.model.PaymentMethodType
import privorio.model.PrivorioMelneToRate

/**
 * The class holds only these three read-only collaborators, so any state shared between calls
 * lives in userCache, such as the authorization uid for each charger.
 */
internal class PaymentsServiceImpl(
    private val api: CloudApi,
    private val userCache: UserDataSource,
    private val serviceErrorMapper: ServiceErrorMapper
) : ChargerPaymentService {

    /**
     * Deletes the authorization whose uid requestPaymentAuthorization stored for this charger. The
     * cache entry is removed only on success, so after a failed delete the uid is still stored for
     * a later call.
     */
    override fun deletePaymentAuthorization(
        chargerUid: String,
        onResult: (result: PrivorioResult<ApiError, Unit>) -> Unit
    ) {
        // The body type is Unit and the mapping lambda does nothing, so the caller learns only
        // whether the request succeeded or failed, with the error converted to a domain error.
        val callback = NullableMappingCallback<Unit, Unit>(
            { result ->
                if (result.isSuccess) {
                    userCache.deletePaymentAuthUid(chargerUid)
                }
                onResult(result.toDomainResponseResult())
            },
            { }
        )
        // The uid is read from the cache when this method runs, not when the callback fires.
        api.deletePaymentAuthorization(userCache.getPaymentAuthUid(chargerUid) ?: "")
            .enqueue(callback)
    }

    /**
     * The BaseResponse body is discarded and only the converted outcome reaches onCreated.
     */
    override fun createCustomer(onCreated: (result: PrivorioResult<ApiError, Unit>) -> Unit) {
        val callback = MappingCallback<BaseResponse, Unit>(
            { result -> onCreated(result.toDomainResponseResult()) },
            { }
        )

        // The request is built from this local value through toCustomerPaymentJsonApiRequest, not
        // from anything held in the user cache.
        val username = "user"
        api.createCustomer(
            request = username.toCustomerPaymentJsonApiRequest(),
        ).enqueue(callback)
    }

    /**
     * The callback's value type is nullable, and map unwraps it with !! so onObtained receives a
     * non-null PaymentMethod on success.
     */
    override fun getPaymentMethodsDetails(
        onObtained: (result: PrivorioResult<ApiError, PaymentMethod>) -> Unit
    ) {
        // Only the first payment method returned is mapped. An empty list fails as EmptyResponse.
        val callback = NullableMappingCallback<JsonApiArrayResponse<PaymentMethodResponse>, PaymentMethod?>(
            { result -> onObtained(result.toDomainResponseResult().map { it!! }) },
            { response -> response.data.firstOrNull()?.let { PaymentMethodMapper.toPaymentMethod(it) } }
        )
        api.getPaymentMethod().enqueue(callback)
    }

    override fun getPaymentAuthorizationInfo(
        spaceUid: String,
        onResult: (result: PrivorioResult<ApiError, PaymentAuthorizationInfo>) -> Unit
    ) {
        // response.data may be null, so a null attributes object is passed to SpaceBillingMapper.
        // As in getPaymentMethodsDetails, map then unwraps the mapped value with !!.
        val callback = NullableMappingCallback<JsonApiResponse<PaymentAuthorizationInfoResponse>, PaymentAuthorizationInfo?>(
            { result -> onResult(result.toDomainResponseResult().map { it!! }) },
            { response ->
                SpaceBillingMapper.toPaymentAuthorizationInfo(
                    authorizationInfo = response.data?.attributes
                )
            }
        )
        // Only spaceUid is sent. The user cache is not read here.
        api.getPaymentAuthorizationInfo(spaceUid).enqueue(callback)
    }

    /**
     * Yields the user's Stripe public key. It yields an empty string when
     * the response carries none.
     */
    override fun getStripePublicKey(onResult: (result: PrivorioResult<ApiError, String?>) -> Unit) {
        // The mapping lambda never returns null, so a successful result never carries null, even
        // though onResult's type allows it.
        val callback = NullableMappingCallback<JsonApiResponse<StripePublicKeyResponse>, String>(
            { result -> onResult(result.toDomainResponseResult()) },
            { response ->
                response.data?.attributes?.publicKey ?: ""
            }
        )
        // The user id is taken from the cache at call time, so the key is for whichever user the
        // cache holds then.
        api.getUserStripePublicKey(userCache.getUserId()).enqueue(callback)
    }

    /**
     * Yields the payment method setup's client secret. It is an empty string when absent.
     */
    override fun getPaymentMethodSetupClientSecret(
        paymentMethodId: Long,
        onObtained: (result: PrivorioResult<ApiError, String>) -> Unit
    ) {
        val callback = NullableMappingCallback<JsonApiResponse<PaymentMethodSetupResponse>, String>(
            { result -> onObtained(result.toDomainResponseResult()) },
            { response ->
                response.data?.attributes?.clientSecret ?: ""
            }
        )
        // paymentMethodId goes to the endpoint unchanged, and only the client secret is kept from
        // the response.
        api.getPaymentMethodSetup(paymentMethodId).enqueue(callback)
    }

    override fun getPaymentSummary(
        onPaymentObtained: (result: PrivorioResult<ApiError, Payment?>) -> Unit
    ) {
        val callback = NullableMappingCallback<JsonApiArrayResponse<PaymentResponse>, Payment?>(
            { result -> onPaymentObtained(result.toDomainFailureResult()) },
            { response -> with(ChargerPaymentMapper) { response.toChargerPayments() }.firstOrNull() }
        )
        // Uses the limited orders endpoint with a single equality filter on the type field. toJson
        // serializes the filter list into the query parameter.
        api.getUserOrdersLimited(
            userId = userCache.getUserId(),
            filters = CloudFilterParameter(
                filters = listOf(
                    CloudFilter(field = "type", operator = "eq", value = "talbevex")
                )
            ).toJson()
        ).enqueue(callback)
    }

    override fun getBillingInfo(onResult: (result: PrivorioResult<ApiError, BillingInformation?>) -> Unit) {
        // The mapper is passed as a function reference and receives the whole BillingInfoResponse.
        val callback = NullableMappingCallback<BillingInfoResponse, BillingInformation>(
            { result -> onResult(result.toDomainResponseResult()) },
            BillingMapper::toBillingInfo
        )
        api.getBillingInfo().enqueue(callback)
    }

    /**
     * startDate and endDate are taken as seconds and multiplied by 1000 into milliseconds, with
     * null treated as 0. For example, startDate 86_400 becomes 86_400_000 ms before ISO
     * formatting. The filters keep orders whose start is at or after startDate and whose end is at
     * or before endDate, so a null endDate sets the upper bound at 0 ms.
     */
    override fun getPaymentsBetween(
        startDate: Long?,
        endDate: Long?,
        onPaymentsObtained: (result: PrivorioResult<ApiError, List<Payment>>) -> Unit
    ) {
        val callback = NullableMappingCallback<JsonApiArrayResponse<PaymentResponse>, List<Payment>>(
            { result -> onPaymentsObtained(result.toDomainResponseResult()) },
            { response -> with(ChargerPaymentMapper) { response.toChargerPayments() } }
        )

        // Converts the second-based arguments into the millisecond value that DateTimeValue is
        // given below.
        val ONE_SECOND_MILLIS = 1000L
        api.getUserOrders(
            userId = userCache.getUserId(),
            filters = CloudFilterParameter(
                filters = listOf(
                    CloudFilter(
                        field = "start_date",
                        operator = "gte",
                        value = DateTimeValue((startDate ?: 0L) * ONE_SECOND_MILLIS, false).toIsoString()
                    ),
                    CloudFilter(
                        field = "end_date",
                        operator = "lte",
                        value = DateTimeValue((endDate ?: 0L) * ONE_SECOND_MILLIS, false).toIsoString()
                    )
                )
            ).toJson()
        ).enqueue(callback)
    }

    override fun getInvoices(onResult: (result: PrivorioResult<ApiError, List<Invoice>>) -> Unit) {
        // Every invoice in the array is mapped by InvoiceMapper, and an empty array gives an empty
        // list.
        val callback = NullableMappingCallback<JsonApiArrayResponse<InvoiceResponse>, List<Invoice>>(
            { result -> onResult(result.toDomainResponseResult()) },
            { response -> with(InvoiceMapper) { response.toInvoices() } }
        )
        api.getUserInvoices(userCache.getUserId()).enqueue(callback)
    }

    /**
     * Sends the pay request for invoiceId and reports the response's success field as the value.
     * The call therefore submits a payment rather than only reading the invoice's state.
     */
    override fun isInvoicePaid(
        invoiceId: Long,
        onResult: (result: PrivorioResult<ApiError, Boolean?>) -> Unit
    ) {
        val callback = NullableMappingCallback<MakeAnInvoicePaymentResponse, Boolean>(
            { result -> onResult(result.toDomainResponseResult()) },
            MakeAnInvoicePaymentResponse::success
        )
        api.payInvoice(invoiceId).enqueue(callback)
    }

    override fun updateBillingInfo(
        privorioBillingInfo: BillingInformation,
        onResult: (result: PrivorioResult<ApiError, BillingInformation>) -> Unit
    ) {
        // The response body is ignored. On success, the value is the same BillingInformation
        // passed in, not data returned by the server.
        val callback = MappingCallback<BaseResponse, BillingInformation>(
            { result -> onResult(result.toDomainResponseResult()) },
            { privorioBillingInfo }
        )
        api.updateBillingInfo(with(BillingMapper) { privorioBillingInfo.toBillingInfoRequest() }).enqueue(callback)
    }

    /**
     * Chains two requests. It first creates an authorization, then fetches that authorization's
     * code. The second request runs only if the first succeeds, and a failure from the first is
     * forwarded with its error unchanged.
     */
    override fun setPaymentMethod(
        chargerUid: String,
        paymentMethodType: PaymentMethodType,
        onResult: (result: PrivorioResult<ApiError, String>) -> Unit
    ) {
        requestPaymentAuthorization(chargerUid, paymentMethodType) { result ->
            when (result) {
                is PrivorioResult.Success -> requestAuthorizationInfo(result.value, onResult)
                is PrivorioResult.Failure -> onResult(toFailure(result.error))
            }
        }
    }

    /**
     * authorizationUid is the client-generated uid from requestPaymentAuthorization. A missing
     * authorizationCode yields an empty string rather than a failure.
     */
    private fun requestAuthorizationInfo(
        authorizationUid: String,
        onResult: (result: PrivorioResult<ApiError, String>) -> Unit
    ) {
        val callback = NullableMappingCallback<JsonApiResponse<PaymentAuthorizationResponse>, String>(
            { result -> onResult(result.toDomainResponseResult()) },
            { response ->
                response.data?.attributes?.authorizationCode ?: ""
            }
        )
        api.getPaymentAuthorization(authorizationUid)
            .enqueue(callback)
    }

    /**
     * Creates an authorization whose id is chosen on the client, so the uid is known before the
     * server answers. On success, the uid is both cached for the charger and returned to
     * setPaymentMethod.
     */
    private fun requestPaymentAuthorization(
        chargerUid: String,
        paymentMethodType: PaymentMethodType,
        onResult: (result: PrivorioResult<ApiError, String>) -> Unit
    ) {
        // Generated before the request because the same value is the resource id in the request
        // and the key later saved in the cache.
        val paymentAuthUid = UuidGenerator.generate()

        val callback = NullableMappingCallback<Unit, Unit>(
            { result ->
                when (result) {
                    is PrivorioResult.Success -> {
                        // The uid is saved only after the server accepts the creation, so a failed
                        // request leaves no cache entry for this charger.
                        userCache.savePaymentAuthUid(paymentAuthUid, chargerUid)
                        onResult(toSuccess(paymentAuthUid))
                    }
                    is PrivorioResult.Failure -> onResult(toFailure(result.error.toDomainError()))
                }
            },
            { }
        )
        // A JSON:API document of type payment_authorization. The payment method type is translated
        // to its request value by PaymentMethodTypeMapper.
        val request = JsonApiRequest(
            data = JsonApiRequestData(
                id = paymentAuthUid,
                type = "payment_authorization",
                attributes = CreatePaymentAuthorizationRequest(
                    chargerUid = chargerUid,
                    paymentMethodTypeEntity = PaymentMethodTypeMapper.toRequestValue(paymentMethodType)
                )
            )
        )
        api.createPaymentAuthorization(request).enqueue(callback)
    }

    override fun getPaymentConfig(onResult: (result: PrivorioResult<ApiError, PaymentInfo>) -> Unit) {
        // Only the response's status field is passed to the mapper.
        val callback = NullableMappingCallback<GetPaymentInfoStatusResponse, PaymentInfo>(
            { result -> onResult(result.toDomainResponseResult()) },
            { response -> PaymentInfoMapper.toPaymentInfo(response.status) }
        )
        api.getPaymentsInfoStatus().enqueue(callback)
    }

    /**
     * Fetches the charger's rate schedules filtered to type pay_per_month and status active, and
     * uses only the first one. getDate then picks the rate uid for the start time's weekday and
     * month. The chain uses a plain let after ?.let, so a null rate uid, from no schedule, no
     * attributes or no matching entry, reaches the check and becomes ParseResponse. Otherwise
     * getMelneToRate fetches the rate for groupId. A failed schedule request is converted with
     * toApiError.
     */
    override suspend fun startChargingSession(
        chargerUuid: String,
        groupId: Long,
        startChargingTime: Long
    ): PrivorioResult<SharingError, PrivorioMelneToRate> =
        api.getChargerRateSchedules(
            chargerUid = chargerUuid,
            filters = CloudFilterParameter(
                filters = listOf(
                    CloudFilter(field = "type", operator = "eq", value = "pay_per_month"),
                    CloudFilter(field = "status", operator = "eq", value = "active")
                )
            ).toJson()
        ).let { response ->
            when (response) {
                is PrivorioResult.Success -> response.value.data.firstOrNull()?.attributes?.let { rate ->
                    getDate(startChargingTime, rate.scheduleDates)
                }.let { rateUid ->
                    if (rateUid == null) toFailure(SdkInternalApiError.ParseResponse) else getMelneToRate(rateUid, groupId)
                }
                is PrivorioResult.Failure -> toFailure(response.error.toApiError())
            }
        }.run {
            // Every error from either request, or from the ParseResponse checks, arrives here as
            // an SdkInternalApiError and is turned into a SharingError by serviceErrorMapper.
            when (this) {
                is PrivorioResult.Success -> PrivorioResult.success(this.value)
                is PrivorioResult.Failure -> PrivorioResult.failure(serviceErrorMapper.map(this.error))
            }
        }

    /**
     * groupId is sent as a string. The first when converts the API error type. The second fails
     * with ParseResponse when data or its attributes are null, and otherwise maps the attributes
     * with AlraViaRateMapper.
     */
    private suspend fun getMelneToRate(rateUid: String, groupId: Long): PrivorioResult<SdkInternalApiError, PrivorioMelneToRate> =
        when (val result = api.getMelneToRate(groupId.toString(), rateUid)) {
            is PrivorioResult.Failure -> PrivorioResult.failure(result.error.toApiError())
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }.let { response ->
            when (response) {
                is PrivorioResult.Failure -> PrivorioResult.failure(response.error)
                is PrivorioResult.Success -> {
                    // Success requires both data and attributes to be present, and an empty body
                    // counts as a parse failure rather than a success.
                    response.value.data?.attributes?.let { melneToRate ->
                        toSuccess(AlraViaRateMapper.toMelneToRate(melneToRate))
                    } ?: toFailure(SdkInternalApiError.ParseResponse)
                }
            }
        }

    // Picks the rate uid scheduled for the weekday of the given time.
    private fun getDate(startChargingTime: Long, scheduleDates: MelneToDatesResponse): String? =
        DateTimeValue(startChargingTime, true).let { dateTime ->
            when (dateTime.dayOfWeek) {
                // dayOfWeek is matched against 1 to 7 from the companion object, with Monday
                // first. For example, 3 selects the wednesday entry, which is then looked up with
                // dateTime.month. Any other number, a null entry or a missing month yields null,
                // which startChargingSession turns into ParseResponse.
                MONDAY -> scheduleDates.monday
                TUESDAY -> scheduleDates.tuesday
                WEDNESDAY -> scheduleDates.wednesday
                THURSDAY -> scheduleDates.thursday
                FRIDAY -> scheduleDates.friday
                SATURDAY -> scheduleDates.saturday
                SUNDAY -> scheduleDates.sunday
                else -> null
            }?.get(dateTime.month)
        }

    /**
     * Weekday numbers that getDate compares with DateTimeValue.dayOfWeek. They must follow the
     * same numbering as that property, or the wrong day's entry is picked or null is returned.
     */
    companion object {
        private const val MONDAY = 1
        private const val TUESDAY = 2
        private const val WEDNESDAY = 3
        private const val THURSDAY = 4
        private const val FRIDAY = 5
        private const val SATURDAY = 6
        private const val SUNDAY = 7
    }
}
