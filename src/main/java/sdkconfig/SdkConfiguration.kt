package sdkconfig

/**
 * The settings the SDK component is built with.
 */
data class SdkConfiguration(val useFakeServices: Boolean)
