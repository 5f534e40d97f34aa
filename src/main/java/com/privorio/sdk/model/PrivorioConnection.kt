/*
 * Three named connection routes, with NONE as the value for having no route.
 */
package com.privorio.sdk.model

enum class PrivorioConnection {
    BLUETOOTH,
    CLOUD,
    NONE
}
