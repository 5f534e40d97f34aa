/*
 * The three connection kinds the domain model distinguishes; declaration order fixes each
 * constant's ordinal.
 */
package com.privorio.connectivity.domain.model

enum class ConnectionType {
    ETHERNET,
    BLUETOOTH,
    MOBILE
}
