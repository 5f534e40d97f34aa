/*
 * Converts an SDK environment into the matching auth environment, case by case.
 */
package sdk.core

import com.privorio.sdk.model.AuthSdkEnvironment
import com.privorio.sdk.model.SdkEnvironment

object AuthEnvironmentMapper {
    fun toAuthEnvironment(
        sdkEnvironment: SdkEnvironment
    ) = when (sdkEnvironment) {
        is SdkEnvironment.Custom -> AuthSdkEnvironment.Custom(sdkEnvironment.host)
        SdkEnvironment.Pre -> AuthSdkEnvironment.Pre
        SdkEnvironment.Pro -> AuthSdkEnvironment.Pro
    }
}
