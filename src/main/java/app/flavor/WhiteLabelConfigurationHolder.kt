/*
 * Global slot for the active flavor configuration; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.flavor

object WhiteLabelConfigurationHolder {
    lateinit var whiteLabelConfigurationInstance: FlavorConfiguration

    val whiteLabelConfiguration: FlavorConfiguration
        get() = whiteLabelConfigurationInstance
}
