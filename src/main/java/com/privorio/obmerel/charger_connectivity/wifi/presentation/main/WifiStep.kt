/*
 * Steps of the Wi-Fi flow, and createDefault starts on WIFI_NETWORKS.
 */
package com.privorio.obmerel.charger_connectivity.wifi.presentation.main

enum class WifiStep {
    WIFI_NETWORKS,
    JOIN_WIFI_NETWORK,
}
