package app.deeplink.usecase

import app.login.usecase.IsUserLoggedUseCase
import app.login.usecase.LoginUseCase

/**
 * Groups every deep-link use case so one constructor argument carries them all. Each link kind has
 * a get and a delete pair, alongside the login check and the activation call. As a data class,
 * equality and copy() work on these references.
 */
data class DeepLinkUseCasesWrapper(
    // Auth
    val isUserLoggedUseCase: IsUserLoggedUseCase,
    // Confirm Account Deep Link
    val getConfirmAccountDeepLinkUseCase: GetConfirmAccountDeepLinkUseCase,
    val deleteConfirmAccountDeepLinkUseCase: DeleteConfirmAccountDeepLinkUseCase,
    val activateUserAccountUseCase: LoginUseCase,
    // New User Invited Deep Link
    val getNewUserInvitedDeepLinkUseCase: GetNewUserInvitedDeepLinkUseCase,
    val deleteNewUserInvitedDeepLinkUseCase: DeleteNewUserInvitedDeepLinkUseCase,
    // Non Activated User Invited Deep Link
    val getNonActivatedUserInvitedDeepLinkUseCase: GetNonActivatedUserInvitedDeepLinkUseCase,
    val deleteNonActivatedUserInvitedDeepLinkUseCase: DeleteNonActivatedUserInvitedDeepLinkUseCase,
    // Activated User Invited Deep Link
    val getActivatedUserInvitedDeepLinkUseCase: GetActivatedUserInvitedDeepLinkUseCase,
    val deleteActivatedUserInvitedDeepLinkUseCase: DeleteActivatedUserInvitedDeepLinkUseCase,
    // Activate Contract Deep Link
    val getActivateContractDeepLinkUseCase: GetActivateContractDeepLinkUseCase,
    val deleteActivateContractDeepLinkUseCase: DeleteActivateContractDeepLinkUseCase,
    // Forgot Password Deep Link
    val getForgotPasswordDeepLinkUseCase: GetForgotPasswordDeepLinkUseCase,
    val deleteForgotPasswordDeepLinkUseCase: DeleteForgotPasswordDeepLinkUseCase,
    //PayPerCharge Deep Link
    val getPayPerChargeDeepLinkUseCase: GetPayPerChargeDeepLinkUseCase,
    val deletePayPerChargeDeepLinkUseCase: DeletePayPerChargeDeepLinkUseCase
)
