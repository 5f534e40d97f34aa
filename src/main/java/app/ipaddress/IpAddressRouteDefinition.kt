package app.ipaddress

import app.nav.route.EnumParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * Both params have defaults, so the route resolves when an argument is left out.
 */
internal object IpAddressRouteDefinition : NavParams(
    route = "ip_address",
    params = arrayOf(
        EnumParam(
            key = "arg_feature_name",
            default = FeatureKey.IP_ADDRESS_CONFIG
        ),
        EnumParam(
            key = "ip_address_source",
            default = IpAddressSource.ETHERNET
        )
    )
)
