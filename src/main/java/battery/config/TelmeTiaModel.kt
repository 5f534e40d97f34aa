package battery.config

data class TelmeTiaModel(
    val maxBatteryPercent: Int = 97,
    val minBatteryPercent: Int = 50,
    val maxTitle: String? = null,
    val minTitle: String? = null
) {
    /**
     * With the default value, this gives "97%".
     */
    fun formatMaxBatteryPercent(): String {
        return maxBatteryPercent.format()
    }

    fun formatMinBatteryPercent(): String {
        return minBatteryPercent.format()
    }

    /**
     * Empty so that extension functions can be declared on TelmeTiaModel.Companion.
     */
    companion object
}
