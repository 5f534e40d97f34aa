/*
 * Models the GSM link as a closed set of states: four singleton states, plus an enum of numbered
 * errors that is itself a GsmState. This lets one exhaustive when over GsmState handle both normal
 * states and failures. Each error carries an integer code and a message. fromCode turns a raw code
 * back into its enum value.
 */
package gsm.connectivity

sealed interface GsmState {
    object Idle : GsmState
    object Connected : GsmState
    object Disconnected : GsmState
    object Unknown : GsmState
    /**
     * Codes run from 1 to 27 with no gaps or repeats. fromCode depends on them staying unique,
     * because firstOrNull returns the first entry whose code matches.
     */
    enum class GsmError(val code: Int, val message: String) : GsmState {
        INTERNAL_ERROR(1, "Internal error"),
        DATABASE_ERROR(2, "Error DB"),
        STOPPING_GSM_RECO_ERROR(3, "Error stopping gsm reco"),
        RETRIEVING_DEVICES_ERROR(4, "Error retrieving devices"),
        DEVICE_NOT_FOUND(5, "Device not found"),
        DELETE_PRE_EXISTING_GSM_ERROR(6, "Error deleting pre existing gsm connections"),
        INVALID_PIN(7, "Invalid pin"),
        INVALID_NUMBER(8, "Invalid number"),
        INVALID_APN(9, "Invalid apn"),
        ADDING_CONNECTION_ERROR(10, "Error adding connection"),
        CONFIGURING_CONNECTION_ERROR(11, "Error configuring connection"),
        INCORRECT_PIN(12, "Incorrect pin"),
        INCORRECT_PUK(13, "Incorrect puk"),
        PUK_REQUIRED(14, "Puk required"),
        SIM_UNRECOVERABLE(15, "Sim is in an unrecoverable state"),
        ENABLING_CONNECTION_ERROR(16, "Error enabling connection"),
        RESTARTING_GSM_RECO_ERROR(17, "Error restarting gsm reco"),
        GET_DEVICE_STATUS_ERROR(18, "Error getting device status"),
        GET_SIM_ERROR(19, "Error getting sim"),
        GET_SIM_INFO_ERROR(20, "Error getting sim info"),
        GET_CONNECTION_INFO_ERROR(21, "Error getting connection info"),
        GET_CONNECTION_STATE_ERROR(22, "Error getting connection state"),
        /**
         * Codes 23 to 27 each report the NetworkManager state named in their message.
         */
        NETWORK_MANAGER_UNAVAILABLE(23, "Networkmanager state: Unavailable"),
        NETWORK_MANAGER_NEED_AUTH(24, "Networkmanager state: NeedAuth"),
        NETWORK_MANAGER_DEACTIVATED(25, "Networkmanager state: Deactivated"),
        NETWORK_MANAGER_FAILED(26, "Networkmanager state: Failed"),
        NETWORK_MANAGER_WAIT_SECONDARY_CONNECTION(27, "Networkmanager state: WaitingSecondaryConnection");

        /**
         * For example, fromCode(12) gives INCORRECT_PIN, while fromCode(null) and fromCode(99)
         * both give INTERNAL_ERROR, whose code is 1.
         */
        companion object {
            // Unknown or missing codes map to INTERNAL_ERROR.
            fun fromCode(value: Int?): GsmError =
                values().firstOrNull { value != null && it.code == value } ?: INTERNAL_ERROR
        }
    }
}
