package privorio

/**
 * Whether the charger detected its external meter; [code] is the value the charger reports.
 */
enum class DetectionResult(val code: Int) {
    NOT_DETECTED(0),
    DETECTED(1),
    FAILED(2);

    companion object {
        fun fromCode(code: Int?): DetectionResult? = entries.find { it.code == code }
    }
}
