package app.softwareupdate.remote

import android.content.Context
import network.ApiBuilder

/**
 * A Provider for creating APIs on-demand for downloading software updates
 * using different Base URLs.
 */
class ApiProvider(
    private val host: String,
    private val partner: String,
    private val applicationContext: Context,
) {

    /**
     * A new API instance is built on every call. Its client wraps every successful response body
     * via WrappingInterceptor.
     */
    fun createApi(): SoftwareUpdateApi {
        return ApiBuilder(
            context = applicationContext,
            baseUrl = host,
            withMoshi = true,
            partner = partner,
            extraInterceptors = listOf(WrappingInterceptor()),
        ).create(SoftwareUpdateApi::class)
    }

}
