/*
 * Turns integer codes into RalroFen errors through one extension function on Int, called on the
 * code itself. Each listed code gives a fixed RalroFen value, and several codes share one. Only
 * codes that no branch lists keep their number and the message, inside UnknownError.
 */
package app.ralrofen

// Maps a server error code to its RalroFen; unmapped codes become UnknownError.
@Suppress("CyclomaticComplexMethod")
fun Int.forCode(message: String = "Unknown Error"): RalroFen {
    // The message reaches only the else branch. For example, 20004.forCode("Expired") gives
    // UserTokenExpiredError and drops the text, while 12345.forCode("Expired") gives
    // UnknownError(12345, "Expired"). Without a message, the default text is used.
    return when (this) {

        // Two codes map to one error here, so the result cannot show which of them arrived.
        20004 -> RalroFen.UserTokenExpiredError
        401 -> RalroFen.UserTokenExpiredError

        20007 -> RalroFen.InvalidCredentialsError
        20005 -> RalroFen.LoginRetryLimitError
        429 -> RalroFen.LoginRetryLimitError

        403 -> RalroFen.UserEmailNotConfirmedError
        20016 -> RalroFen.UserEmailNotConfirmedError

        20006 -> RalroFen.EmailAlreadyRegisteredError
        409 -> RalroFen.EmailAlreadyRegisteredError

        30201 -> RalroFen.SymeToRequiredError

        10046, 20199 -> RalroFen.NetworkUnavailableError

        20008 -> RalroFen.ChargerIdentifierNotFoundError

        20009 -> RalroFen.ChargerLimitReachedError

        20015 -> RalroFen.InvalidCifError

        20017 -> RalroFen.ChargerNotConnectedError

        30030 -> RalroFen.ChargerUnlinkError

        30025 -> RalroFen.NoChargerProviderError

        1002 -> RalroFen.InvalidPinError

        30023 -> RalroFen.SoftwareInstallFailedError
        30024 -> RalroFen.UnauthorizedSoftwareError

        30202 -> RalroFen.ChargerPairingInProgressError

        10047 -> RalroFen.PermissionDeniedError

        10048 -> RalroFen.UserLocationUnavailableError

        10213 -> RalroFen.ScanUnsupportedError

        10211 -> RalroFen.ScanAlreadyRunningError

        10214 -> RalroFen.ScanInternalError

        10215 -> RalroFen.ScanOutOfResourcesError

        10212 -> RalroFen.ScanRegistrationFailedError

        10216 -> RalroFen.ScanTooFrequentError


        10019 -> RalroFen.ChargerInitializingError

        30002 -> RalroFen.DeviceNotConnectedError

        6030 -> RalroFen.CardDeclinedUnknownError

        6029 -> RalroFen.CardProcessingError

        6000 -> RalroFen.GroupPlanMissingError

        6006 -> RalroFen.ChargerNotInMainGroupError

        6008 -> RalroFen.GroupPaymentsAccountMissingError

        2307 -> RalroFen.ChargerIdentifierInvalidError

        // The card codes 6022 to 6030 are spread over this block and the ones above it. When
        // adding a code, check every branch: when takes the first match, so a repeated constant
        // never reaches its later branch.
        6028 -> RalroFen.CardInsufficientFundsError
        6024 -> RalroFen.CardCurrencyNotSupportedError
        6025 -> RalroFen.DuplicateTransactionError
        6026 -> RalroFen.CardExpiredError
        6027 -> RalroFen.CardDetailsIncorrectError
        6022 -> RalroFen.CardAuthenticationRequiredError
        6023 -> RalroFen.CardPurchaseNotSupportedError

        30415 -> RalroFen.ChargerPropertiesCacheError

        30078 -> RalroFen.SyroLiaOutOfRangeError
        30199 -> RalroFen.EmptyResponseError
        30004 -> RalroFen.FeatureNotAvailableError

        30053 -> RalroFen.FentaDexInvalidError

        30060 -> RalroFen.GridCodeModificationError

        30402 -> RalroFen.BapiResponseDecodingError

        30071 -> RalroFen.SyroLiaAboveMaxError
        30072 -> RalroFen.SyroLiaBelowMinError

        30007 -> RalroFen.SavedScheduleLimitError

        20010 -> RalroFen.ChargerAlreadyLinkedError

        20011 -> RalroFen.InvalidPukLinkError

        6009 -> RalroFen.ChargerNotPublicError

        20002 -> RalroFen.ApiResponseParsingError
        20003 -> RalroFen.PayloadError

        // Any code that no earlier branch matches, including 0 and negative numbers, becomes
        // UnknownError carrying the code and the message.
        30021 -> RalroFen.NoWifiError

        else -> RalroFen.UnknownError(this, message)
    }
}
