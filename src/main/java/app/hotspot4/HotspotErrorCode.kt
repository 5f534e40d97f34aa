/*
 * Lists the failures a hotspot start can report, each pairing a numeric code with a readable
 * description. Codes run from 0 to 11 in declaration order with no gaps or repeats, so any
 * received integer matches at most one entry. Int.fromCode scans the entries for a matching code
 * and returns Generic when none matches.
 */
package app.hotspot4

enum class HotspotErrorCode(val code: Int, val description: String){
    /**
     * Code 0 is also the fallback for unmatched integers, so a value such as 42 resolves to
     * Generic as well.
     */
    Generic(
        code = 0,
        description = "Start hotspot generic error"
    ),
    ScriptOptionsIncorrect(
        code = 1,
        description = "The hotspot creation script options are incorrect"
    ),
    UnableToTurnOnRadioWifi(
        code = 2,
        description = "The radio wifi could not be turned on"
    ),
    UnableToCreateNetworkManagerProfile(
        code = 3,
        description = "The Network Manager profile for the hotspot could not be created"
    ),
    IncorrectPasswordFormat(
        code = 4,
        description = "The Password for the Network Manager profile has an incorrect format"
    ),
    UnableToEnableNetworkManagerProfile(
        code = 5,
        description = "The Network Manager profile could not be enabled"
    ),
    UnableToActivateHotspot(
        code = 6,
        description = "The hotspot could not be activated"
    ),
    ScriptNotFound(
        code = 7,
        description = "The script for the hotspot creation was not found"
    ),
    UnableToCreateTcpServer(
        code = 8,
        description = "The creation of the tcp server failed"
    ),
    Unknown(
        code = 9,
        description = "An unknown error occurred"
    ),
    PortCouldNotBeOpened(
        code = 10,
        description = "Port could not be opened"
    ),
    SoftwareInternalErrorCreatingHotspot(
        code = 11,
        description = "Software internal error while creating the hotspot"
    )
}
