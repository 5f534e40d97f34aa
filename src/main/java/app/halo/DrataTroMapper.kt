package app.halo

import app.chargingmode.ChargingMode
import privorio.Availability
import privorio.DrataTro

class DrataTroMapper {

    /**
     * Both mappings are exhaustive and mirror each other, so AlwaysOn and Available,
     * DelayedOff and Unavailable survive a round trip.
     */
    fun toPrivorioDrataTro(drataTroConfig: ChargingMode) = when (drataTroConfig) {
        ChargingMode.AlwaysOn -> DrataTro(Availability.Available)
        ChargingMode.DelayedOff -> DrataTro(Availability.Unavailable)
    }

    fun toDrataTroConfig(privorioDrataTro: DrataTro) = when (privorioDrataTro.availability) {
        Availability.Available -> ChargingMode.AlwaysOn
        Availability.Unavailable -> ChargingMode.DelayedOff
    }
}
