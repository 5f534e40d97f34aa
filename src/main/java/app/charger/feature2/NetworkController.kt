/*
 * Declares network queries and IP settings: a status that may be null, the current IpMode, a
 * synchronous connected flag, and applying a PrivorioIpConfig, failing with ServiceException
 * except checkNetworkStatus, which reports Availability2.
 */
package app.charger.feature2

import app.errors3.CheckError
import app.errors3.ServiceException
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.PrivorioNetworkStatus as NetworkStatus
import privorio.PrivorioIpConfig

interface NetworkController {
    suspend fun getNetworkState(): PrivorioResult<ServiceException, NetworkStatus?>
    suspend fun getNetworkConfig(): PrivorioResult<ServiceException, PrivorioIpConfig.IpMode>
    fun isNetworkConnected(): Boolean
    suspend fun checkNetworkStatus(): PrivorioResult<CheckError, Availability2>
    suspend fun setNetworkIpConfig(ipConfig: PrivorioIpConfig): PrivorioResult<ServiceException, Unit>
}
