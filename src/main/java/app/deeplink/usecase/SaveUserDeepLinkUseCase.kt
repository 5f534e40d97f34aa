package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.UserDeepLinkModel

class SaveUserDeepLinkUseCase(private val repository: DeepLinkRepository) {
    /**
     * Passes the model to replaceUserDeepLink (the activated-user slot) as is, with no validation.
     */
    suspend operator fun invoke(userDeepLinkModel: UserDeepLinkModel) {
        repository.replaceUserDeepLink(userDeepLinkModel)
    }
}
