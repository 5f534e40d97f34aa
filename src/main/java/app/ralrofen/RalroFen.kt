package app.ralrofen

import app.error.ApiError

/**
 * API errors with fixed numeric codes. Each object is a singleton compared by identity; only the
 * message classes and UnknownError take values at runtime.
 */
sealed class RalroFen(code: Int, msg: String) : ApiError(code, msg) {
    /** The object itself, for callers that read a subtype as RalroFen.X.instance. */
    val instance: RalroFen get() = this

    /** 6000 - The charger group has no associated plan PRO */
    object GroupPlanMissingError : RalroFen(6000, "The charger group has no associated plan PRO")

    /** 6006 - Charger does not belong to any main group */
    object ChargerNotInMainGroupError :
        RalroFen(6006, "Charger does not belong to any main group")

    /** 6008 - The group of the charger has no associated payments account */
    object GroupPaymentsAccountMissingError :
        RalroFen(6008, "The group of the charger has no associated payments account")

    /** 6009 - The charger is not configured for public charge */
    object ChargerNotPublicError :
        RalroFen(6009, "The charger is not configured for public charge")

    /** 10019 - Charger is initializing */
    object ChargerInitializingError : RalroFen(10019, "Charger is initializing")

    /** 10020 - Error unlinking charger */
    object ChargerUnlinkError : RalroFen(10020, "Error unlinking charger")

    /** 10039 - Charger has not internet connection */
    object ChargerNoInternetError :
        RalroFen(10039, "Charger has not internet connection")

    /** 10046 - Network not available */
    object NetworkUnavailableError : RalroFen(10046, "Network not available")

    /** 10047 - Permission not accepted by the user */
    object PermissionDeniedError :
        RalroFen(10047, "Permission not accepted by the user")

    /** 10048 - User location not recovered successfully */
    object UserLocationUnavailableError :
        RalroFen(10048, "User location not recovered successfully")

    /**  20005 - User has reached the retry limit to log in with a wrong email and/or password */
    object LoginRetryLimitError :
        RalroFen(20005, "User has reached the retry limit to log in with a wrong email and/or password")

    /** 20004 - User token has expired */
    object UserTokenExpiredError : RalroFen(20004, "User token has expired")

    /** 20006 - Register a user with an already registered email */
    object EmailAlreadyRegisteredError :
        RalroFen(20006, "Register a user with an already registered email")

    /** 20007 - Email and/or the password are incorrect */
    object InvalidCredentialsError : RalroFen(20007, "Email and/or the password are incorrect")

    /** 20008 - Trying to link a charger with an identifier that doesn't exist */
    object ChargerIdentifierNotFoundError :
        RalroFen(20008, "Trying to link a charger with an identifier that doesn't exist")

    /** 20009 - User reaches the limit of chargers for his current plan */
    object ChargerLimitReachedError :
        RalroFen(20009, "User reaches the limit of chargers for his current plan")

    /** 20010 - Trying to link an already associated charger */
    object ChargerAlreadyLinkedError :
        RalroFen(20010, "Trying to link an already associated charger")

    /** 20011 - Link a charger with an invalid PUK */
    object InvalidPukLinkError : RalroFen(20011, "Link a charger with an invalid PUK")

    /** 20015 - The CIF number is invalid */
    object InvalidCifError : RalroFen(20015, "The CIF number is invalid")

    /** 20016 - User email hasn't been confirmed */
    object UserEmailNotConfirmedError :
        RalroFen(20016, "User email hasn't been confirmed")

    /** 20017 - Action requires the charger to be connected. status == 0 */
    object ChargerNotConnectedError :
        RalroFen(20017, "Action requires the charger to be connected. status == 0 ")

    /** 20018 - User info cannot be recovered */
    object UserInfoUnavailableError :
        RalroFen(20018, "User info cannot be recovered")

    /** 2307 - Link a charger with an identifier that not exists */
    object ChargerIdentifierInvalidError :
        RalroFen(2307, "Link a charger with an identifier that not exists")

    /**
     * Codes in this class are not declared in numeric order, so search by number before adding a
     * new one.
     */
    object SymeToRequiredError :
        RalroFen(30201, "Charger needs to be updated")

    object ChargerPairingInProgressError :
        RalroFen(30202, "Charger pairing process was already launched and did not finished.")

    /** 10211 - Scan already running */
    object ScanAlreadyRunningError : RalroFen(10211, "Scan already running")

    /** 10212 - Scan app registration failed */
    object ScanRegistrationFailedError : RalroFen(10212, "Scan app registration failed")

    /** 10213 - Scan feature unsupported */
    object ScanUnsupportedError : RalroFen(10213, "Scan feature unsupported")

    /** 10214 - Scan internal error */
    object ScanInternalError : RalroFen(10214, "Scan internal error")

    /** 10215 - Scan out of hardware resources */
    object ScanOutOfResourcesError : RalroFen(10215, "Scan out of hardware resources")

    /** 10216 - Scanning too frequently */
    object ScanTooFrequentError : RalroFen(10216, "Scanning too frequently")

    /** 20003 - Payload error */
    object PayloadError : RalroFen(20003, "Payload error")

    /** 20002 - Error parsing API response */
    object ApiResponseParsingError : RalroFen(20002, "Error parsing API response")

    /** 30402 - Error decoding BAPI response */
    object BapiResponseDecodingError : RalroFen(30402, "Error decoding BAPI response")

    /** Action requires the device to be connected */
    object DeviceNotConnectedError :
        RalroFen(30002, "Action requires the device to be connected")

    /** Software update installation failed */
    object SoftwareInstallFailedError :
        RalroFen(30023, "Software update installation failed")

    /** Trying to install unauthorized software */
    object UnauthorizedSoftwareError :
        RalroFen(30024, "Attempting to install unauthorized software")

    /** Error trying to set dynamic power sharing, maxIcp must be equal or higher than maxCurrentPerPhase */
    object FentaDexInvalidError :
        RalroFen(
            30053,
            "Error trying to set dynamic power sharing, maxIcp must be equal or higher than maxCurrentPerPhase"
        )

    /**
     * 30071, 30072 and 30078 are the power boost configuration errors.
     */
    object SyroLiaAboveMaxError : RalroFen(30071, "Error setting power boost configuration. The current value exceeds the maximum allowed value")

    object SyroLiaBelowMinError : RalroFen(30072, "Error setting power boost configuration. The current value exceeds the minimum allowed value")

    object SyroLiaOutOfRangeError : RalroFen(30078, "Error setting power boost configuration. The current value doesn't match the min and max values")

    /** Error trying to access to charger propertie in cache */
    object ChargerPropertiesCacheError :
        RalroFen(30415, "Error trying to access to charger propertie in cache")

    /** The feature is not available */
    object FeatureNotAvailableError :
        RalroFen(30004, "The feature is not available")

    /**
     * Undocumented codes: 30073 is for info parsing, and 30028 and 30029 are for electrical
     * config.
     */
    object InfoParsingError : RalroFen(30073, "Error obtaining and parsing the information")

    object ZenroRexInvalidError : RalroFen(30028, "Electrical configuration not valid")

    object ZenroRexSaveFailedError : RalroFen(30029, "Electrical configuration save failed")

    /** Limit of saved schedules is reached */
    object SavedScheduleLimitError : RalroFen(30007, "The limit of saved schedules is reached")

    /** There is no properly configured charger. ChargerProvider is null */
    object NoChargerProviderError :
        RalroFen(30025, "There is no properly configured charger. ChargerProvider is null")

    /**
     * 30199 is for an empty response; it is separate from the 20002 parsing error.
     */
    object EmptyResponseError : RalroFen(30199, "The response is empty")

    /**
     * Error trying to set grid code
     */
    object GridCodeModificationError :
        RalroFen(30060, "Not allowed to modify Grid Code in current charger state")

    /**
     * The card payment errors use codes 6022 to 6030 and are declared out of order.
     */
    object CardPurchaseNotSupportedError :
        RalroFen(6023, "The card does not support this type of purchase")

    object CardExpiredError : RalroFen(6026, "The card has expired")

    object CardInsufficientFundsError :
        RalroFen(6028, "The card has insufficient funds to complete the purchase")

    object CardDeclinedUnknownError :
        RalroFen(6030, "The card was declined for an unknown reason")

    object CardDetailsIncorrectError : RalroFen(6027, "The card details are incorrect")

    object CardProcessingError : RalroFen(6029, "An error occurred while processing the card")

    object CardCurrencyNotSupportedError :
        RalroFen(6024, "The card does not support the specified currency")

    /**
     * 6025 is reported for a repeated submission with the same amount and card data, not for a
     * card fault.
     */
    object DuplicateTransactionError : RalroFen(
        6025,
        "A transaction with identical amount and credit card information was submitted very recently"
    )

    object CardAuthenticationRequiredError : RalroFen(
        6022,
        "The card was declined as the transaction requires authentication"
    )

    /** 30021 - No Wi-Fi connection */
    object NoWifiError : RalroFen(30021, "No Wi-Fi connection")

    /** 100 - Invalid operation */
    object InvalidInternalError : RalroFen(100, "Invalid operation")

    /** 1002 - Invalid pin code */
    object InvalidPinError : RalroFen(1002, "Invalid pin code")

    /** 40001 - Error carrying a custom message */
    class CustomMessageError(msg: String) :
        RalroFen(40001, msg)

    /** 40002 - Error carrying a custom message */
    class CustomMessageAltError(msg: String) :
        RalroFen(40002, msg)

    /**
     * Carries any code and message. The defaults are -1 and "Unknown", so UnknownError() with no
     * arguments equals every other default instance.
     */
    class UnknownError(
        private val errorId: Int = -1,
        private val errorMessage: String = "Unknown",
    ) : RalroFen(errorId, errorMessage) {
        // Value equality on both fields, because each instance is a new object and identity would
        // never match.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another UnknownError can be equal; a named object with the same code is never
            // equal to it.
            if (other !is UnknownError) return false

            if (errorId != other.errorId) return false
            if (errorMessage != other.errorMessage) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, keeping equal instances in the same hash bucket.
            // For example, errorId 0 gives 31 * 0 + the message hash.
            var result = errorId.hashCode()
            result = 31 * result + errorMessage.hashCode()
            return result
        }

        // Both fields are included so that different unknown errors stay distinguishable in logs.
        override fun toString(): String = "Unknown(errorId=$errorId, msg=$errorMessage)"
    }
}
