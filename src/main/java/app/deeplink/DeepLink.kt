/*
 * Defines the closed set of deep links the app can route, each tagged with a numeric action code
 * through its constructor.
 */
package app.deeplink

sealed class DeepLink(val action: DeepLinkAction) {

    class ConfirmAccount(
        val activationCode: String,
        val email: String
    ) : DeepLink(DeepLinkAction.CONFIRM_ACCOUNT)

    class NewUserInvited(
        val activationCode: String,
        val email: String
    ) : DeepLink(DeepLinkAction.NEW_USER_INVITED)

    class NonActivatedUserInvited(
        val activationCode: String,
        val email: String
    ) : DeepLink(DeepLinkAction.NON_ACTIVATED_USER_INVITED)

    class ActivatedUserInvited(
        val activationCode: String,
        val email: String
    ) : DeepLink(DeepLinkAction.ACTIVATED_USER_INVITED)

    class ActivateContract(
        val contractId: Long
    ) : DeepLink(DeepLinkAction.ACTIVATE_CONTRACT)

    class ForgotPassword(
        val userToken: String
    ) : DeepLink(DeepLinkAction.FORGOT_PASSWORD)

    class PayPerCharge(
        val chargerSerialNumber: String
    ) : DeepLink(DeepLinkAction.PAY_PER_CHARGE)

    /**
     * value is sent to analytics as branch_deeplink_action. Since -1 there means "no link", a
     * constant with that value could not be told apart from a missing link.
     */
    enum class DeepLinkAction(val value: Int) {
        CONFIRM_ACCOUNT(1),
        NEW_USER_INVITED(2),
        NON_ACTIVATED_USER_INVITED(3),
        ACTIVATED_USER_INVITED(4),
        ACTIVATE_CONTRACT(5),
        FORGOT_PASSWORD(6),
        PAY_PER_CHARGE(102)
    }
}
