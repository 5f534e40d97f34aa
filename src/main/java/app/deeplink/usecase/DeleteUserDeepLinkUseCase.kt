/*
 * Forwards the given user deep link model to the repository's updateUserDeepLink, unchanged and
 * without validation.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.UserDeepLinkModel

class DeleteUserDeepLinkUseCase(private val repository: DeepLinkRepository) {
    suspend operator fun invoke(userDeepLinkModel: UserDeepLinkModel) {
        repository.updateUserDeepLink(userDeepLinkModel)
    }
}
