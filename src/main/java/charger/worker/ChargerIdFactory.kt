package charger.worker

import id.ulid.UlidGenerator

/**
 * Makes new ULIDs for records that still lack one.
 */
object ChargerIdFactory {
    fun newId(): String = UlidGenerator().generate()
}
