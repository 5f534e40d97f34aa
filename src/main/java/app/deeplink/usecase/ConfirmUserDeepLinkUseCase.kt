package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.UserDeepLinkModel

class ConfirmUserDeepLinkUseCase(private val repository: DeepLinkRepository) {
    /**
     * Goes through replaceUserDeepLink, a different repository call from the save and set paths.
     */
    suspend operator fun invoke(userDeepLinkModel: UserDeepLinkModel) {
        repository.replaceUserDeepLink(userDeepLinkModel)
    }
}
