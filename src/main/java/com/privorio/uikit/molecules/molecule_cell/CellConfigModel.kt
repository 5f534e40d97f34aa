/*
 * Holds the configuration for one cell as an immutable value; callers need to pass only title and
 * can override other fields by name or through copy.
 */
package com.privorio.uikit.molecules.molecule_cell

import com.privorio.uikit.molecules.molecule_contextual_message.ContextualMessageModel
import app.ui.icon.IconDescription

/**
 * Defaults are spec Spec1000, every text field empty, every show flag true, no contextual message,
 * an empty icon description list and each resource Int 0.
 */
data class CellConfigModel(
    val spec: CellSpec = CellSpec.Spec1000,
    val title: String,
    val description: String = "",
    val extraTitle: String = "",
    val overline: String = "",
    val label: String = "",
    val showDescription: Boolean = true,
    val showExtraTitle: Boolean = true,
    val showOverline: Boolean = true,
    val showContextualMessage: Boolean = true,
    val showDivider: Boolean = true,
    val contextualMessageSpec: ContextualMessageModel? = null,
    val iconDescription: List<IconDescription> = emptyList(),
    val firstIconRes: Int = 0,
    val secondIconRes: Int = 0,
    val thirdIconRes: Int = 0,
    val tintIconsColorRes: Int = 0,
    val firstSkeletonIconRes: Int = 0,
)
