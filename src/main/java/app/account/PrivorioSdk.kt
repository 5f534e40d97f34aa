/*
 * Holds process-wide auth and account services, both built by setUp from one configuration; each
 * getter throws IllegalStateException until setUp has run.
 */
package app.account

import account.service.AccountService
import app.auth4.AuthService
import app.di.CommonSdkContainer
import app.di.DataSourceFactory
import app.di.SdkGraph
import sdk.config.SdkConfiguration

object PrivorioSdk {

    private var authSdkOrNull: AuthService? = null
    private var accountSdkOrNull: AccountService? = null

    /**
     * Throwing here, instead of returning null, makes a missed setUp call fail at first use.
     */
    val accountSdk: AccountService
        get() = accountSdkOrNull
            ?: throw IllegalStateException("PrivorioAccount has not been initialized via setUp method")

    val authSdk: AuthService
        get() = authSdkOrNull
            ?: throw IllegalStateException("PrivorioAuth has not been initialized via setUp method")

    /**
     * A later call replaces both services with new ones built around a fresh shared container.
     */
    fun setUp(configuration: SdkConfiguration) {
        val commonSdkContainer = CommonSdkContainer(configuration)
        authSdkOrNull = DataSourceFactory(commonSdkContainer).createUseCase()
        accountSdkOrNull = SdkGraph(configuration, commonSdkContainer).createService()
    }
}
