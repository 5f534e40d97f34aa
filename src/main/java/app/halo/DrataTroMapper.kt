package app.halo

import app.chargingmode.ChargingMode
import privorio.Availability
import privorio.DrataTro

class DrataTroMapper {

    /**
     * Both mappings are exhaustive and mirror each other, so AlwaysOnMode and Available,
     * DelayedOffMode and Unavailable survive a round trip.
     */
    fun toPrivorioDrataTro(drataTroConfig: ChargingMode) = when (drataTroConfig) {
        ChargingMode.AlwaysOnMode -> DrataTro(Availability.Available)
        ChargingMode.DelayedOffMode -> DrataTro(Availability.Unavailable)
    }

    fun toDrataTroConfig(privorioDrataTro: DrataTro) = when (privorioDrataTro.availability) {
        Availability.Available -> ChargingMode.AlwaysOnMode
        Availability.Unavailable -> ChargingMode.DelayedOffMode
    }
}
