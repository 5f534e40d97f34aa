/*
 * Resolves the injected flavor string to its configuration object and publishes it through
 * WhiteLabelConfigurationHolder.
 */
package app.flavor

class FlavorConfigurator(
    private val flavour: String
) {

    fun selectConfiguration() {

        val flavor = Flavor.fromValue(flavour)

        val whiteLabelConfigurationInstance = when (flavor) {
            Flavor.PRIVORIO -> FlavorConfiguration.PrivorioConfiguration
            Flavor.IBERDROLA -> FlavorConfiguration.IberdrolaConfiguration
            Flavor.GENERAC -> FlavorConfiguration.GeneracConfiguration
        }

        // An unknown string throws earlier in fromValue, so the holder is left untouched.
        WhiteLabelConfigurationHolder.whiteLabelConfigurationInstance = whiteLabelConfigurationInstance
    }
}
