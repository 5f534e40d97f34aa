/*
 * Compares two auto-lock states to tell whether the user changed anything.
 */
package autolock

val changeComparator: (AutoLockUiModel, AutoLockUiModel) -> Boolean = { initial, current ->
    isAutoLockStateChanged(initial, current)
}

private fun isAutoLockStateChanged(initial: AutoLockUiModel, current: AutoLockUiModel): Boolean {
    // Example: with the toggle off in both states, moving the slider from 5 to 10 counts as no
    // change.
    return initial.isToggleChecked != current.isToggleChecked ||
            (current.isToggleChecked && initial.sliderTimeValue != current.sliderTimeValue)
}
