/*
 * Loads the stored user deep link and returns it only when its isValid() check passes; otherwise
 * the caller gets null.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.UserDeepLinkModel

class GetNonActivatedUserInvitedDeepLinkUseCase(private val repository: DeepLinkRepository) {
    suspend operator fun invoke(): UserDeepLinkModel? {
        val userDeepLinkModel = repository.loadUserDeepLink()
        return if (userDeepLinkModel.isValid()) userDeepLinkModel else null
    }
}
