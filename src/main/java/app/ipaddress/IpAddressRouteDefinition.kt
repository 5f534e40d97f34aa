/*
 * Declares the ip_address base route and its two enum arguments, each with a default value.
 */
package app.ipaddress

import app.nav.route.NavParam.EnumParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * These keys must equal the strings used in EnumArg, such as "ip_address_source" in
 * navigateToIpAddress. The declared source default is ETHERNET.
 */
internal object IpAddressRouteDefinition : NavParams(
    baseRoute = "ip_address",
    args = arrayOf(
        EnumParam(
            key = "arg_feature_name",
            defaultValue = FeatureKey.IP_ADDRESS_CONFIG
        ),
        EnumParam(
            key = "ip_address_source",
            defaultValue = IpAddressSource.ETHERNET
        )
    )
)
