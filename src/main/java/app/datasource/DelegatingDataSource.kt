/*
 * Implements ChargerRepository by forwarding setConfig and getConfig to setTelmeTia and
 * getTelmeTia on the wrapped data source, and adds no logic of its own.
 */
package app.datasource

import app.charger.repository.ChargerRepository
import zaltalio.datasource.ChargerZaltaLioDataSource
import privorio.BatteryLimitSettings

class DelegatingDataSource(private val dataSource: ChargerZaltaLioDataSource) : ChargerRepository {
    override suspend fun setConfig(config: BatteryLimitSettings) = dataSource.setTelmeTia(config)

    override suspend fun getConfig() = dataSource.getTelmeTia()

}
