/*
 * Declares GSM credential operations for the charger: reading and writing an activation flag,
 * validating input fields, applying a GsmConfiguration, SIM unlocking login, and an availability
 * check. Setup failures are typed as ChargerException, while refreshCredentials reports through
 * CheckError and Availability2.
 */
package app.charger.feature2

import app.errors3.Action
import app.errors3.ChargerException
import app.errors3.CheckError
import app.result.OperationResult as PrivorioResult
import privorio.Availability2
import privorio.ConnectionState3
import privorio.PrivorioGsmConfiguration as GsmConfiguration
import privorio.GsmInputField
import privorio.ProtectionOption
import privorio.SimUnlockingCredentials

interface CredentialsManager {
    fun isActivated(): Boolean
    /**
     * Observation of ConnectionState3 through kotlinx.coroutines.flow.Flow. The other members are one-shot calls.
     */
    fun observeConnectionStatus(): kotlinx.coroutines.flow.Flow<ConnectionState3>
    fun validateField(input: String, field: GsmInputField): Boolean
    /**
     * Success carries an Action rather than Unit.
     */
    suspend fun configureCredentials(configuration: GsmConfiguration): PrivorioResult<ChargerException, Action>
    suspend fun fetchActivation(): PrivorioResult<ChargerException, Boolean>
    /**
     * Success carries the ProtectionOption that results from the SimUnlockingCredentials.
     */
    suspend fun login(credentials: SimUnlockingCredentials): PrivorioResult<ChargerException, ProtectionOption>
    suspend fun refreshCredentials(): PrivorioResult<CheckError, Availability2>
    suspend fun setActivated(activated: Boolean): PrivorioResult<ChargerException, Unit>
}
