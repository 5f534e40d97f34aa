/*
 * Maps an SDK environment to the user API base URL: a custom environment returns its own host,
 * while development and production return fixed URLs. isNotProduction is true for everything
 * except production, custom environments included.
 */
package environment

import sdk.config.SdkEnvironment2 as SdkEnvironment

class EnvironmentUrlResolver {

    fun resolveBaseUrl(environment: SdkEnvironment): String = when (environment) {
        is SdkEnvironment.CustomEnvironment -> environment.host
        SdkEnvironment.DevelopmentEnvironment -> DEV_ENV_URL
        SdkEnvironment.ProductionEnvironment -> PROD_ENV_URL
    }

    fun isNotProduction(environment: SdkEnvironment): Boolean =
        environment != SdkEnvironment.ProductionEnvironment

    private companion object {
        const val DEV_ENV_URL = "https://user-api-pre.charging.example/"
        const val PROD_ENV_URL = "https://user-api.charging.example/"
    }
}
