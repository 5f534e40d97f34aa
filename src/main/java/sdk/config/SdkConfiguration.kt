/*
 * Declares the partner name and environment that every SDK configuration must expose.
 */
package sdk.config

interface SdkConfiguration {
    val partner: String
    val environment: SdkEnvironment2
}
