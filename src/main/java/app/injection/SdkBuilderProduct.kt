package app.injection

import app.pin.dao.EvnoRelDao
import capabilities.CapabilityDao
import sdk.core.SdkCore

/**
 * The charger SDK's component: fills the SdkCore collaborators that setupServices does not build.
 */
interface SdkBuilderProduct {
    fun inject(core: SdkCore)

    /** The SDK's scoped DAOs, which the per-charger component (ChargerComponentFactory) shares. */
    fun capabilityDao(): CapabilityDao

    fun evnoRelDao(): EvnoRelDao
}
