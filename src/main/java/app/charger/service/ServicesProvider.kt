package app.charger.service

import app.charger3.ServiceLocator
import sdkconfig.SdkConfiguration

/**
 * As a data class, its equality and toString cover the configuration and both suppliers.
 */
data class ServicesProvider(
    private val SDKConfiguration: SdkConfiguration,
    private val serviceSupplierImpl: ServiceSupplierImpl,
    private val fakeServiceSupplier: ServiceLocator,
) {
    // The configuration decides whether the fake services replace the real ones
    fun getServiceSupplier(): ServiceProvider = if (SDKConfiguration.useFakeServices) fakeServiceSupplier else serviceSupplierImpl
}
