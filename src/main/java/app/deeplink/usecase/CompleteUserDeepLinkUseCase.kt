/*
 * Hands the given user deep link model straight to the repository's setUserDeepLink, without any
 * checks.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.UserDeepLinkModel

class CompleteUserDeepLinkUseCase(private val repository: DeepLinkRepository) {
    suspend operator fun invoke(userDeepLinkModel: UserDeepLinkModel) {
        repository.setUserDeepLink(userDeepLinkModel)
    }
}
