package app.auth.events

import app.auth4.AuthService
import app.auth7.AuthState
import kotlinx.coroutines.flow.Flow

/**
 * Emits each change of the user's authentication state.
 */
class ObserveUserAuthenticationEvents(
    private val authService: AuthService,
) {
    operator fun invoke(): Flow<AuthState> = authService.authState
}
