package ui.radiogroup

/**
 * selectedElement is matched against elements by equality; null selects none.
 */
data class RadioGroupModel(
    /* The elements in the group. */
    val elements: List<RadioGroupElement>,
    /* The selected element, if any. */
    val selectedElement: RadioGroupElement?,
    val isEnabled: Boolean,
    val showDividers: Boolean,
    /* Called with the element the user selected */
    val onSelected: (RadioGroupElement) -> Unit,
)
