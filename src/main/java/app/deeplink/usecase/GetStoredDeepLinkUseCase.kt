/*
 * Returns whatever getAccessToken gives back, which may be null, from the repository.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

class GetStoredDeepLinkUseCase(private val repository: DeepLinkRepository) {
    suspend operator fun invoke(): String? {
        return repository.getAccessToken()
    }
}
