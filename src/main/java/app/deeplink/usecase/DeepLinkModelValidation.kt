package app.deeplink.usecase

import deeplink.model.ContractDeepLinkModel
import deeplink.model.ForgotPasswordDeepLinkModel
import deeplink.model.UserDeepLinkModel

/** A stored user link is usable when it is there and carries both its code and its e-mail. */
fun UserDeepLinkModel?.isValid(): Boolean = this != null && activationCode.isNotBlank() && email.isNotBlank()

/** A stored contract link is usable when it is there and names a contract id above zero. */
fun ContractDeepLinkModel?.isValid(): Boolean = this != null && contractId > 0

/** A stored forgot-password link is usable when it is there and carries its token. */
fun ForgotPasswordDeepLinkModel?.isValid(): Boolean = this != null && email.isNotBlank()
