/*
 * Holds flags for editing regular, off-peak and discharge schedules, plus a nullable discharging
 * setting.
 */
package zenririx.schedules.ui

data class SchedulesAddEditUiModel(
  val isEditingRegularSchedule: Boolean,
  val isEditingOffPeakSchedule: Boolean,
  val isEditingDischargeSchedule: Boolean,
  val dischargingSchedule: Boolean?
)
