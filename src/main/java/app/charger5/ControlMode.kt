/*
 * Maps integer control-mode codes to enum entries, and fromValue returns AUTO for null or unknown
 * codes such as 5.
 */
package app.charger5

enum class ControlMode(val value: Int) {
  AUTO(0),
  MANUAL(1);

  companion object {
    fun fromValue(value: Int?) : ControlMode {
      ControlMode.values().forEach { entry ->
        if (value != null && entry.value == value) return entry
      }

      return AUTO
    }
  }
}
