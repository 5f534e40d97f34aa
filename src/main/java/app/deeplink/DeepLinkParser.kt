/*
 * Turns a JSON deep-link payload into a typed DeepLink, or null when it can't. parseDeepLink reads
 * every optional field up front, maps the integer "action" to a DeepLinkAction through
 * findActionByValue, and passes only the fields that action needs to its own builder. Each builder
 * logs and returns null when a required field is null or empty. Callers therefore get null for a
 * missing action, an unknown action or an incomplete link alike.
 */
package app.deeplink

import logging.LogHelper
import org.json.JSONObject

fun JSONObject.parseDeepLink(): DeepLink? {
    // A payload without "action" returns null before any other key is read, and nothing is logged
    // for it.
    if (!has("action")) return null

    // org.json getInt throws JSONException if the value can't be read as a number, so a malformed
    // action escapes this function instead of yielding null.
    val actionValue = getInt("action")
    // The same "confirmToken" value feeds all four account and invite actions.
    val tokenOrActivationCode = if (has("confirmToken")) {
        getString("confirmToken")
    } else {
        null
    }
    // All optional keys are read whatever the action is; an absent key simply becomes null here.
    val email = if (has("email")) getString("email") else null
    val contractId = if (has("contractId")) getString("contractId") else null
    val resetPasswordToken = if (has("forgot")) getString("forgot") else null
    val chargerSerialNumber = if (has("serial_number")) getString("serial_number") else null

    // Because this is a `when` expression over a nullable enum, it must cover every entry plus
    // null, so a new DeepLinkAction entry won't compile until it gets a branch.
    return when (findActionByValue(actionValue)) {
        DeepLink.DeepLinkAction.CONFIRM_ACCOUNT -> parseConfirmAccount(tokenOrActivationCode, email)
        DeepLink.DeepLinkAction.NEW_USER_INVITED -> parseNewUserInvited(tokenOrActivationCode, email)
        DeepLink.DeepLinkAction.NON_ACTIVATED_USER_INVITED -> parseNonActivatedUserInvited(tokenOrActivationCode, email)
        DeepLink.DeepLinkAction.ACTIVATED_USER_INVITED -> parseActivatedUserInvited(tokenOrActivationCode, email)
        DeepLink.DeepLinkAction.ACTIVATE_CONTRACT -> parseActivateContract(contractId)
        DeepLink.DeepLinkAction.FORGOT_PASSWORD -> parseForgotPassword(resetPasswordToken)
        DeepLink.DeepLinkAction.PAY_PER_CHARGE -> parsePayPerCharge(chargerSerialNumber)
        // An action number that matches no entry, e.g. 99, ends here and returns null silently.
        null -> null
    }
}

/**
 * This is a linear scan over the entries that returns the first entry whose value matches, or null
 * when none does.
 */
private fun findActionByValue(value: Int): DeepLink.DeepLinkAction? {
    return DeepLink.DeepLinkAction.entries.find { it.value == value }
}

private fun parseConfirmAccount(tokenOrActivationCode: String?, email: String?): DeepLink.ConfirmAccount? {
    // isNullOrEmpty treats "" the same as a missing key, so an empty token or email is rejected.
    if (tokenOrActivationCode.isNullOrEmpty() || email.isNullOrEmpty()) {
        LogHelper.info("Confirm account params missing in deep link")
        return null
    }
    return DeepLink.ConfirmAccount(tokenOrActivationCode, email)
}

private fun parseNewUserInvited(tokenOrActivationCode: String?, email: String?): DeepLink.NewUserInvited? {
    if (tokenOrActivationCode.isNullOrEmpty() || email.isNullOrEmpty()) {
        LogHelper.info("Confirm account params missing in deep link")
        return null
    }
    return DeepLink.NewUserInvited(tokenOrActivationCode, email)
}

private fun parseNonActivatedUserInvited(tokenOrActivationCode: String?, email: String?): DeepLink.NonActivatedUserInvited? {
    if (tokenOrActivationCode.isNullOrEmpty() || email.isNullOrEmpty()) {
        LogHelper.info("Confirm account params missing in deep link")
        return null
    }
    return DeepLink.NonActivatedUserInvited(tokenOrActivationCode, email)
}

private fun parseActivatedUserInvited(tokenOrActivationCode: String?, email: String?): DeepLink.ActivatedUserInvited? {
    if (tokenOrActivationCode.isNullOrEmpty() || email.isNullOrEmpty()) {
        LogHelper.info("Confirm account params missing in deep link")
        return null
    }
    return DeepLink.ActivatedUserInvited(tokenOrActivationCode, email)
}

private fun parseActivateContract(contractId: String?): DeepLink.ActivateContract? {
    if (contractId.isNullOrEmpty()) {
        LogHelper.info("Activate contract params missing in deep link")
        return null
    }
    // A contractId of "42" becomes 42L, but non-numeric text throws NumberFormatException, which
    // is not caught in this function.
    return DeepLink.ActivateContract(contractId.toLong())
}

private fun parseForgotPassword(token: String?): DeepLink.ForgotPassword? {
    if (token.isNullOrEmpty()) {
        LogHelper.info("Forgot password token missing in deep link")
        return null
    }
    return DeepLink.ForgotPassword(token)
}

private fun parsePayPerCharge(chargerSerialNumber: String?): DeepLink.PayPerCharge? {
    if (chargerSerialNumber.isNullOrEmpty()) {
        LogHelper.info("Pay per charge params missing in deep link")
        return null
    }
    return DeepLink.PayPerCharge(chargerSerialNumber)
}
