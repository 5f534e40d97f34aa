package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.UserDeepLinkModel

class SaveUserDeepLinkUseCase(private val repository: DeepLinkRepository) {
    /**
     * Passes the model to saveUserDeepLink as is, with no validation.
     */
    suspend operator fun invoke(userDeepLinkModel: UserDeepLinkModel) {
        repository.saveUserDeepLink(userDeepLinkModel)
    }
}
