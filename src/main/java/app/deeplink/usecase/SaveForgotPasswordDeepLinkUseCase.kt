/*
 * Forwards the forgot-password deep link model to the repository's saveForgotPasswordDeepLink as
 * it is, with no checks or transformation.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.ForgotPasswordDeepLinkModel

class SaveForgotPasswordDeepLinkUseCase(private val repository: DeepLinkRepository) {
    suspend operator fun invoke(forgotPasswordDeepLinkModel: ForgotPasswordDeepLinkModel) {
        repository.saveForgotPasswordDeepLink(forgotPasswordDeepLinkModel)
    }
}
