/*
 * Selects a flavor configuration from the build's name, then returns whatever
 * WhiteLabelConfigurationHolder holds, so selection must run first.
 */
package app.di6

import app.flavor.FlavorConfiguration
import app.flavor.FlavorConfigurator
import app.flavor.WhiteLabelConfigurationHolder
import com.privorio.PrivorioInfo

class BuildInfoModule {

    fun provideBuildInfo(buildUtils: PrivorioInfo): FlavorConfiguration {
        FlavorConfigurator(buildUtils.name).selectConfiguration()
        return WhiteLabelConfigurationHolder.whiteLabelConfiguration
    }

}
