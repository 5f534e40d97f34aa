package deeplink.model

/**
 * A user deep link (invitation or account confirmation): the activation code and the e-mail it was sent to.
 */
data class UserDeepLinkModel(val activationCode: String, val email: String)
