package charger.connection.flow

/**
 * Location permission denied for good: the troubleshooting handler opens the app's settings.
 */
data object LocationPermissionsPermanentlyDenied : UnauthorizedConnectionState
