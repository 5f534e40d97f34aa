package app.injection

import sdk.core.SdkCore

/**
 * The charger SDK's component: fills the SdkCore collaborators that setupServices does not build.
 */
interface SdkBuilderProduct {
    fun inject(core: SdkCore)
}
