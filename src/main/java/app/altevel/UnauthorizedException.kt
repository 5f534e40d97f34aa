package app.altevel

/**
 * The Altevel API answered 401: the token set on the service is no longer valid.
 */
class UnauthorizedException : Exception()
