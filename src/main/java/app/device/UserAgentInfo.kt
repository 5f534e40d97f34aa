/*
 * Holds app, OS and SDK version details and formats them into a User-Agent style string; all
 * fields are private, so only the two string methods expose them.
 */
package app.device

data class UserAgentInfo(
    private val versionName: String,
    private val osVersion: String,
    private val packageName: String,
    private val appName: String,
    private val appVersion: String,
) {
    private val sdkName = "PrivorioAuth"

    fun toUserAgentString(): String {
        // For example: "App/2.1 (pkg / Android 34) PrivorioAuth/1.0". sdkName is fixed and never
        // passed in.
        return "$appName/$appVersion ($packageName / $osVersion) $sdkName/$versionName"
    }

    /**
     * Leaves out sdkName and labels the output UserAgentInfoProvider rather than the class name.
     */
    override fun toString(): String =
        "UserAgentInfoProvider(versionName=$versionName, osVersion=$osVersion, packageName=$packageName, " +
            "appName=$appName, appVersion=$appVersion)"
}
