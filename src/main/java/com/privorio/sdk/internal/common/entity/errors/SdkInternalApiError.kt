/*
 * Defines a closed set of API errors, each giving SdkInternalError a fixed numeric code and
 * description. Most cases are singleton objects, so they compare by identity and carry no
 * per-instance data. HttpStatusCode and UnexpectedErrorConnectToCloud take a code and message and
 * pass them to payloadFor, which stores them under the PAYLOAD_CODE and PAYLOAD_MSG keys. Because
 * the class is sealed, a `when` over it can be exhaustive without an else branch.
 */
package com.privorio.sdk.internal.common.entity.errors

/**
 * The parameters go unchanged to SdkInternalError. Payload defaults to null, so only subtypes that
 * set it carry one.
 */
internal sealed class SdkInternalApiError(
    code: Int,
    description: String,
    payload: Map<String, Any>? = null
) : SdkInternalError(
    code = code,
    description = description,
    payload = payload
) {

    object Unknown : SdkInternalApiError(
        code = 20001,
        description = "Unknown API error"
    )

    object ParseResponse : SdkInternalApiError(
        code = 20002,
        description = "Error parsing API response"
    )

    /**
     * The `code` parameter shadows the superclass one and is kept only in the payload. The error's
     * own code stays 20003. For example, HttpStatusCode(404, "Not Found") has code 20003 and
     * payload {PAYLOAD_CODE="404", PAYLOAD_MSG="Not Found"}. As a plain class, two instances with
     * equal arguments are not equal.
     */
    class HttpStatusCode(code: Int, msg: String) : SdkInternalApiError(
        code = 20003,
        description = "The response’s HTTP status code",
        payload = payloadFor(code, msg)
    )

    object TokenExpired : SdkInternalApiError(
        code = 20004,
        description = "User token has expired"
    )

    object LoginRetryLimit : SdkInternalApiError(
        code = 20005,
        description = "User has reached the retry limit to log in with a wrong email and/or password"
    )

    object InvalidRegisterEmail : SdkInternalApiError(
        code = 20006,
        description = "Register a user with an already registered email"
    )

    object InvalidEmailOrPassword : SdkInternalApiError(
        code = 20007,
        description = "Email and/or the password are incorrect"
    )

    object ChargerNotExist : SdkInternalApiError(
        code = 20008,
        description = "Trying to link a charger with an identifier that doesn't exist"
    )

    object ChargerLimitsReached : SdkInternalApiError(
        code = 20009,
        description = "User reaches the limit of chargers for his/her current plan"
    )

    /**
     * This is the only data class case, so equality, hashCode and copy depend on maskedOwnerEmail.
     * The email is a property, not a payload entry, and may be null.
     */
    data class ChargerAlreadyLinked(
        val maskedOwnerEmail: String?
    ) : SdkInternalApiError(
        code = 20010,
        description = "Trying to link an already associated charger"
    )

    object ChargerInvalidPuk : SdkInternalApiError(
        code = 20011,
        description = "Link a charger with an invalid PUK"
    )

    object ChargerUnlink : SdkInternalApiError(
        code = 20012,
        description = "Error trying to unlinking the charger"
    )

    object InvalidCif : SdkInternalApiError(
        code = 20015,
        description = "The CIF number is invalid"
    )

    object EmailNotConfirmed : SdkInternalApiError(
        code = 20016,
        description = "User email hasn't been confirmed"
    )

    object ChargerNotSetupToCloud : SdkInternalApiError(
        code = 20017,
        description = "Action requires the charger to be connected. status == 0"
    )

    object UnauthorizedConnectToCloud : SdkInternalApiError(
        code = 20018,
        description = "Unauthorized action 401, token could be expired"
    )

    /**
     * The code is fixed at 20019. The passed code appears both in the description and in the
     * payload, so (500, "boom") gives the description "Unexpected error 500" and the payload
     * {PAYLOAD_CODE="500", PAYLOAD_MSG="boom"}.
     */
    class UnexpectedErrorConnectToCloud(code: Int, msg: String) : SdkInternalApiError(
        code = 20019,
        description = "Unexpected error $code",
        payload = payloadFor(code, msg)
    )

    /**
     * The message is only interpolated into the description. No payload is set, so callers reading
     * the payload get null here.
     */
    class ExceptionConnectToCloud(msg: String) : SdkInternalApiError(
        code = 20020,
        description = "Exception error: $msg"
    )

    object ChargerIdNotFoundConnectToCloud : SdkInternalApiError(
        code = 20021,
        description = "The chargerId is mandatory to setup the connection"
    )

    object InternetConnectionNotAvailable : SdkInternalApiError(
        code = 20199,
        description = "The device has not internet connection"
    )

    object PaymentRequired : SdkInternalApiError(
        code = 20201,
        description = "The action requires a payment"
    )

    /**
     * This entry and the ones after it, up to TransactionNotAllowed, use codes in the 6000s rather
     * than 20000s. They are not declared in numeric order: 6008, 6000, 6009, 6006, then 6022 to
     * 6030.
     */
    object ChargerGroupHasNoPaymentAccountAssociated : SdkInternalApiError(
        code = 6008,
        description = "The group of the charger has no associated payments account"
    )

    object ChargerHasNoProPlanAssociated : SdkInternalApiError(
        code = 6000,
        description = "The charger group has no associated plan PRO"
    )

    object ChargerNotConfiguredForAlraVia : SdkInternalApiError(
        code = 6009,
        description = "The charger is not configured for public charge"
    )

    object ChargerNotBelongingToAnyGroup : SdkInternalApiError(
        code = 6006,
        description = "Charger does not belong to any main group"
    )

    object CardAuthenticationRequired : SdkInternalApiError(
        code = 6022,
        description = "The card was declined as the transaction requires authentication"
    )

    object CardNotSupported : SdkInternalApiError(
        code = 6023,
        description = "The card does not support this type of purchase"
    )

    object CurrencyNotSupported : SdkInternalApiError(
        code = 6024,
        description = "The card does not support the specified currency"
    )

    object DuplicateTransaction : SdkInternalApiError(
        code = 6025,
        description = "A transaction with identical amount and credit card information was submitted very recently"
    )

    object ExpiredCard : SdkInternalApiError(
        code = 6026,
        description = "The card has expired"
    )

    object IncorrectCardDetails : SdkInternalApiError(
        code = 6027,
        description = "The card details are incorrect"
    )

    object InsufficientFunds : SdkInternalApiError(
        code = 6028,
        description = "The card has insufficient funds to complete the purchase"
    )

    object ProcessingPayment : SdkInternalApiError(
        code = 6029,
        description = "An error occurred while processing the card"
    )

    object TransactionNotAllowed : SdkInternalApiError(
        code = 6030,
        description = "The card was declined for an unknown reason"
    )

    /**
     * Its code, 20402, sits apart from the 20001 to 20021 run and from 20199 and 20201.
     */
    object CannotCreateAuthToken : SdkInternalApiError(
        code = 20402,
        description = "An error occurred during oauth token creation from external token"
    )

    /**
     * These keys are shared with buildPayload, which writes them. Any code reading the payload
     * must use these constants, not literal strings.
     */
    companion object {
        const val PAYLOAD_CODE = "PAYLOAD_CODE"
        const val PAYLOAD_MSG = "PAYLOAD_MSG"
    }

}
