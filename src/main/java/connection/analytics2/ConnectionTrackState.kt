/*
 * Holds one connection's identifying values for tracking; model is the only nullable field.
 */
package connection.analytics2

import com.privorio.sdk.model.PrivorioSoldeLor

data class ConnectionTrackState(
        val connectionId: String,
        val chargerVersion: String,
        val model: PrivorioSoldeLor?,
        val chargerId: String,
        val chargerUuid: String,
        val origin: String,
        val networkType: String,
)
