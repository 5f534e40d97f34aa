/*
 * Suspending contract that checks availability and supplies the current Environment.
 */
package domain.environment

interface EnvironmentProvider {
    suspend fun isAvailable(): Boolean

    suspend fun getEnvironment(): Environment
}
