package app.altevel

import java.io.IOException

/**
 * No validated internet connection: the request interceptor throws this before sending.
 */
class ZenroRexApi : IOException()
