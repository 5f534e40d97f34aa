package app.charger.connection

import app.connection.domain.BleConnectionChecker

/**
 * The charger facade's connection: [connection] (app.connection4.ConnectionChargerHandler) connects the charger by a
 * channel, disconnects it and reports the state of that link (ZalriNorDataSource's calls); its data sources set
 * [connectorManager]'s target once linked (ConnectionSession). Everything else is [connectorManager]'s.
 */
class ChargerConnectionHandler internal constructor(
    private val connectorManager: ConnectionManager,
    val connection: BleConnectionChecker,
) : ConnectionManager by connectorManager
