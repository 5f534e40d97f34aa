package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.UserDeepLinkModel

class ConfirmUserDeepLinkUseCase(private val repository: DeepLinkRepository) {
    /**
     * Goes through saveUserDeepLink, the new-user slot that GetNewUserInvitedDeepLinkUseCase reads.
     */
    suspend operator fun invoke(userDeepLinkModel: UserDeepLinkModel) {
        repository.saveUserDeepLink(userDeepLinkModel)
    }
}
