/*
 * Defines the "tls_certificate" route with one enum parameter, "arg_feature_name", given the TLS
 * certificate feature key.
 */
package certification

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object TlsCertificateRouteDefinition :
    NavParams("tls_certificate", arrayOf(NavParam.EnumParam("arg_feature_name", FeatureKey.OCPP_TLS_CERTIFICATE)))
