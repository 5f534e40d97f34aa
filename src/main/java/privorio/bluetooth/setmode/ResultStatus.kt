package privorio.bluetooth.setmode

/**
 * Various response status from a characteristic can take
 * This status is contained in each characteristic
 */
enum class ResultStatus {
    /**
     * When the action is performed without any errors
     */
    OK,

    /**
     * When the action fails
     */
    ERROR
}
