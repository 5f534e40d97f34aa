/*
 * Maps a BLE GATT service UUID to the receive, transmit and mode characteristic UUIDs of one
 * charger module, so that a service found on a device picks the characteristics to use.
 */
package privorio.bluetooth

/**
 * The serial-over-BLE modules a charger may carry, each with its service and characteristic UUIDs
 * in lower case, as UUID.toString() prints them.
 */
enum class BleConstants(
    val serviceUuid: String,
    val rxCharacteristicUuid: String,
    val txCharacteristicUuid: String,
    val modeCharacteristicUuid: String,
) {
    BgExpressBleService(
        "331a36f5-2459-45ea-9d95-6142f0c4b307",
        "a9da6040-0823-4995-94ec-9ce41ca28833",
        "a73e9a10-628f-4494-a099-12efaf72258f",
        "75a9f022-af03-4e41-b4bc-9de90a47d50b",
    ),
    ZentriBleService(
        "175f8f23-a570-49bd-9627-815a6a27de2a",
        "1cce1ea8-bd34-4813-a00a-c76e028fadcb",
        "cacc07ff-ffff-4c48-8fae-a9ef71b75e26",
        "20b9794f-da1a-4d14-8014-a0fb9cefb2f7",
    ),
    UbloxExpressBleService(
        "2456e1b9-26e2-8f83-e744-f34f01e9d701",
        "2456e1b9-26e2-8f83-e744-f34f01e9d703",
        "2456e1b9-26e2-8f83-e744-f34f01e9d703",
        "2456e1b9-26e2-8f83-e744-f34f01e9d704",
    );

    companion object {
        /**
         * The case is ignored, so an upper-case UUID still finds its entry; the first match is
         * returned, and null when no entry has that service.
         */
        fun fromServiceUuid(uuid: String): BleConstants? = entries.firstOrNull { it.serviceUuid.equals(uuid, ignoreCase = true) }
    }
}
