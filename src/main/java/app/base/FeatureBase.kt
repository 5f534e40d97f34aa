package app.base

import app.charger.service.ServiceProvider
import app.charger.service.ServicesProvider

abstract class FeatureBase : Base() {

    /**
     * Internal, so provideServiceProvider is reachable only within this module. It returns
     * getServiceSupplier() unchanged.
     */
    companion object FeatureCompanion {
        internal fun provideServiceProvider(servicesProvider: ServicesProvider): ServiceProvider =
            servicesProvider.getServiceSupplier()
    }
}
