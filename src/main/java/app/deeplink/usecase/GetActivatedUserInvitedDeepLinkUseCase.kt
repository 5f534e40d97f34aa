package app.deeplink.usecase

import deeplink.model.UserDeepLinkModel
import app.deeplink2.DeepLinkRepository

/**
 * UseCase para obtener el deep link de invitación de usuario activado
 *
 * @property repository Repositorio de deep links
 */
class GetActivatedUserInvitedDeepLinkUseCase(private val repository: DeepLinkRepository) {

    /**
     * Obtiene el deep link de usuario activado almacenado.
     *
     * @return UserDeepLinkModel si es válido, null en caso contrario
     */
    suspend operator fun invoke(): UserDeepLinkModel? {
        // takeIf turns a stored link that fails isValid() into null. Callers never receive an
        // invalid model and only need a null check.
        return repository.loadLastUserDeepLink().takeIf { it.isValid() }
    }
}
