package app.deeplink.usecase

import deeplink.model.UserDeepLinkModel
import app.deeplink2.DeepLinkRepository

/**
 * UseCase para obtener el deep link de invitación de nuevo usuario
 *
 * @property repository Repositorio de deep links
 */
class GetNewUserInvitedDeepLinkUseCase(private val repository: DeepLinkRepository) {

    /**
     * Obtiene el deep link de invitación almacenado.
     *
     * @return UserDeepLinkModel si es válido, null en caso contrario
     */
    suspend operator fun invoke(): UserDeepLinkModel? {
        // takeIf turns a stored link that fails isValid() into null, so callers treat it like no
        // link at all.
        return repository.peekUserDeepLink().takeIf { it.isValid() }
    }
}
