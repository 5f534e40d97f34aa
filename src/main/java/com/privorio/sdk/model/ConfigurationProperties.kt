/*
 * Sealed marker for SDK configuration types that ChargerSdkConfiguration implements, so
 * implementations must share this module and package.
 */
package com.privorio.sdk.model

sealed interface ConfigurationProperties
