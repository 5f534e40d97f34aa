package app.deeplink3

import app.analytics6.UserInviteAnalytics
import app.base2.BasePresenter
import app.ralrofen.RalroFen
import app.coroutines.CoroutineDispatchers
import app.deeplink.usecase.DeepLinkUseCasesWrapper
import app.flavor.FlavorConfiguration
import app.result.OperationResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class DeepLinkingPresenter constructor(
    open val view: AuthNavigator?,
    private val dispatchers: CoroutineDispatchers,
    private val tracker: UserInviteAnalytics,
    private val whiteLabelConfiguration: FlavorConfiguration
) : BasePresenter(view, tracker.analytics) {

    /**
     * Must be assigned before onStart or onInvitationSuccessOkClicked runs; reading it earlier
     * throws UninitializedPropertyAccessException. It supplies every read, delete, login and
     * logged-in check used below.
     */
    lateinit var deepLinkUseCases: DeepLinkUseCasesWrapper

    /**
     * Runs the whole deep-link pass in one coroutine on the main dispatcher, so the checks run one
     * after another, never in parallel.
     */
    fun onStart() {
        launch(dispatchers.main) {
            checkDeepLinking()

        }
    }

    /**
     * Only navigates when the user is logged in; otherwise the click does nothing.
     */
    fun onInvitationSuccessOkClicked() {
        launch(dispatchers.main) {
            openCaldeRioIfUserLogged()

        }
    }

    /**
     * Records the error message and shows a generic warning dialog; used by the two activation
     * flows that do not tell error types apart.
     */
    private fun handleError(error: RalroFen) {
        tracker.trackError(error.message)
        view?.showWarningDialog()
    }

    private suspend fun openCaldeRioIfUserLogged() {
        if (deepLinkUseCases.isUserLoggedUseCase()) {
            withContext(dispatchers.main) {
                view?.navigateToMain()
            }
        }
    }

    /**
     * Every check runs on each pass and none stops the others, so several links stored at once can
     * each trigger their own view call in this order, with pay-per-charge last.
     */
    private suspend fun checkDeepLinking() {
        checkConfirmAccountDeepLink()
        checkNewUserInvitedDeepLink()
        checkNonActivatedUserInvitedDeepLink()
        checkGetActivatedUserInvitedDeepLink()
        checkActivateContractDeepLink()
        checkForgotPasswordDeepLink()
        checkPayPerChargeDeepLink()
    }

    /**
     * Each check follows the same order: read the stored link, skip if absent (null), delete it,
     * then act, so the stored link is cleared before the view is touched.
     */
    private suspend fun checkForgotPasswordDeepLink() {
        val result = deepLinkUseCases.getForgotPasswordDeepLinkUseCase()
        if (result != null) {
            deepLinkUseCases.deleteForgotPasswordDeepLinkUseCase.execute()
            view?.openPasswordReset(result.email)
        }
    }

    private suspend fun checkNewUserInvitedDeepLink() {
        val result = deepLinkUseCases.getNewUserInvitedDeepLinkUseCase()
        if (result != null) {
            deepLinkUseCases.deleteNewUserInvitedDeepLinkUseCase.execute()
            // A flavor flag picks the screen: with installer identification the user first chooses
            // a profile, otherwise the sign-up form opens directly; both get the same code and
            // email.
            if (whiteLabelConfiguration.isInstallerIdentificationAvailable) {
                view?.openUserProfileSelector(
                    result.activationCode,
                    result.email
                )
            } else {
                view?.openSignUpForm(result.activationCode, result.email)
            }
        }
    }

    /**
     * Confirm an user's account after registering using a deep link.
     */
    private suspend fun checkConfirmAccountDeepLink() {
        val result = deepLinkUseCases.getConfirmAccountDeepLinkUseCase()
        if (result != null) {
            // The link is deleted before login is tried, so a failed activation does not keep the
            // link stored.
            deepLinkUseCases.deleteConfirmAccountDeepLinkUseCase.execute()
            tracker.trackActivationStart()
            when (
                val activatedUserResult =
                    deepLinkUseCases.activateUserAccountUseCase.login(result.email, result.activationCode)
            ) {
                is OperationResult.Failure -> handleError(activatedUserResult.error)
                is OperationResult.Success -> onAccountActivated()
            }
        }
    }


    private suspend fun checkNonActivatedUserInvitedDeepLink() {
        val result = deepLinkUseCases.getNonActivatedUserInvitedDeepLinkUseCase()
        if (result != null) {
            deepLinkUseCases.deleteNonActivatedUserInvitedDeepLinkUseCase.execute()
            tracker.trackActivationStart()
            when (
                val activatedUserResult =
                    deepLinkUseCases.activateUserAccountUseCase.login(result.email, result.activationCode)
            ) {
                is OperationResult.Failure -> handleError(activatedUserResult.error)
                is OperationResult.Success -> {
                    // Unlike the confirm-account flow, a successful invite activation also records
                    // an invite result.
                    tracker.trackInviteResult()
                    onAccountActivated()
                }
            }
        }
    }

    /**
     * Here a PayloadError still counts as an accepted invite and is flagged true; any other
     * failure records its code and message and shows an error message instead of the warning
     * dialog.
     */
    private suspend fun checkGetActivatedUserInvitedDeepLink() {
        val result = deepLinkUseCases.getActivatedUserInvitedDeepLinkUseCase()
        if (result != null) {
            deepLinkUseCases.deleteActivatedUserInvitedDeepLinkUseCase.execute()
            tracker.trackActivationStart()
            when (
                val activatedUserResult =
                    deepLinkUseCases.activateUserAccountUseCase.login(result.email, result.activationCode)
            ) {
                is OperationResult.Success -> {
                    onDeepLinkFinished(false)
                }
                is OperationResult.Failure -> when (activatedUserResult.error) {
                    is RalroFen.PayloadError -> {
                        onDeepLinkFinished(true)
                    }
                    else -> {
                        val error = activatedUserResult.error
                        tracker.trackInviteErrorCode(error.code)
                        tracker.trackError(error.message)
                        view?.showErrorMessage()
                    }
                }
            }
        }
    }

    /**
     * Only a logged-in user can use this link; the emptiness test replaces the null test used
     * elsewhere.
     */
    private suspend fun checkPayPerChargeDeepLink() {
        if (deepLinkUseCases.isUserLoggedUseCase()) {
            val result = deepLinkUseCases.getPayPerChargeDeepLinkUseCase()
            if (result.isNotEmpty()) {
                deepLinkUseCases.deletePayPerChargeDeepLinkUseCase.execute()
                view?.openEvdeTo(result)
            }
        }
    }

    /**
     * Does not switch dispatcher; it relies on running on the main dispatcher started by onStart.
     */
    private fun onDeepLinkFinished(fromPayloadError: Boolean) {
        tracker.trackInviteResult(fromPayloadError)
        view?.showConfirmationDialog()
        tracker.trackInviteAccepted()
        tracker.trackActivationSuccess()
    }

    /**
     * Records activation and success, then calls the view on the main dispatcher.
     */
    private suspend fun onAccountActivated() {
        tracker.trackActivation()
        tracker.trackActivationSuccess()
        withContext(dispatchers.main) {
            view?.showConfirmationDialog()
        }
    }

    private suspend fun checkActivateContractDeepLink() {
        val result = deepLinkUseCases.getActivateContractDeepLinkUseCase()
        if (result != null) {
            // When no user is logged in, the link is not deleted and the login screen opens, so
            // the contract link stays stored for a later pass.
            if (deepLinkUseCases.isUserLoggedUseCase()) {
                deepLinkUseCases.deleteActivateContractDeepLinkUseCase.execute()
                view?.openMainScreen(result.contractId)
            } else {
                view?.openLoginScreen()
            }
        }
    }
}
