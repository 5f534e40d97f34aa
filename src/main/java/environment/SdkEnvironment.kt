package environment

import com.privorio.PrivorioInfo

/**
 * SDK logging is on in debug builds only.
 */
object SdkEnvironment {
    fun isEnabled(): Boolean = PrivorioInfo.isDebugBuild
}
