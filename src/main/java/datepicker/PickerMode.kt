/*
 * Lists the ways a DateRangePicker can be shown; MODAL is the only one.
 */
package datepicker

enum class PickerMode {
    MODAL
}
