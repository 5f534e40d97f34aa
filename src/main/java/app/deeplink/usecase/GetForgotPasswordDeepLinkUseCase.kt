package app.deeplink.usecase

import deeplink.model.ForgotPasswordDeepLinkModel
import app.deeplink2.DeepLinkRepository

/**
 * Caso de uso para obtener el deep link de recuperación de contraseña.
 * Este caso de uso proporciona una abstracción para acceder a los datos del deep link
 * relacionados con la operación de "olvidé mi contraseña".
 *
 * @property repository Repositorio de deep links
 */
class GetForgotPasswordDeepLinkUseCase(private val repository: DeepLinkRepository) {

    /**
     * Obtiene el deep link de recuperación de contraseña almacenado.
     * Método de ejecución principal que retorna el modelo del deep link solo si es válido.
     *
     * @return ForgotPasswordDeepLinkModel si es válido, null en caso contrario
     */
    suspend operator fun invoke(): ForgotPasswordDeepLinkModel? {
        // takeIf turns a model that fails isValid() into null, so an invalid stored link and an
        // absent one look the same. The repository result is never returned without that check.
        return repository.loadForgotPasswordDeepLink().takeIf { it.isValid() }
    }
}
