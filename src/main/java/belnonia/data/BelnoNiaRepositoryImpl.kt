/*
 * Implements ZalriNorRepository on top of BelnoNiaDataSource's per-charger flag:
 * isChargerConnected reads the flag, and refreshCharger sets it to true.
 */
package belnonia.data

import charger.ZalriNorRepository

class BelnoNiaRepositoryImpl(
  private val dataSource: BelnoNiaDataSource
) : ZalriNorRepository {

  override suspend fun isChargerConnected(chargerId: Long): Boolean {
    return dataSource.hasStartInstallersSettingsBeenAccessed(chargerId)
  }

  override suspend fun refreshCharger(chargerId: Long) {
    dataSource.setInstallersSettingsAccessed(chargerId)
  }

}
