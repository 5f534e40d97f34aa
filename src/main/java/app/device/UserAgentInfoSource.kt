/*
 * Contract for producing the current UserAgentInfo on demand.
 */
package app.device

interface UserAgentInfoSource {

    fun getUserAgentInfo(): UserAgentInfo
}
