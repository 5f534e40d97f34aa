/*
 * Badge whose icon and description come either from an integer id in its XML attributes, read once
 * during construction, or from a BadgeType passed to the public setup later. Both paths turn the
 * border on.
 */
package com.privorio.uikit.molecules.molecule_badge

import resources.AtomBatteryStyleable

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import badge.BadgeModel
import badge.BadgeType
import badge.describeById
import badge.getIconForId

class ConnectivityBadgeMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BadgeMolecule(
    context,
    attrs,
    defStyleAttr
) {

    init {
        setup(attrs)
    }

    /**
     * The BadgeType's toString() becomes the content description.
     */
    fun setup(style: BadgeType) =
        bindModel(
            BadgeModel(
                icon = style.icon,
                withBorder = true,
                contentDescriptor = style.toString()
            )
        )

    private fun setup(attrs: AttributeSet?) =
        context.obtainStyledAttributes(attrs, AtomBatteryStyleable.B0)
            .also { a -> bindModel(parseModel(a)) }
            .recycle()

    private fun parseModel(
        a: TypedArray,
    ): BadgeModel =
        try {
            // A missing attribute yields id 0; if reading or mapping throws, the message is
            // printed and a default BadgeModel is bound instead.
            a.getInt(AtomBatteryStyleable.C0, 0)
                .let { id ->
                    BadgeModel(
                        icon = id.getIconForId(),
                        withBorder = true,
                        contentDescriptor = id.describeById()
                    )
                }
        } catch (error: Throwable) {
            println(error.message)
            BadgeModel()
        }
}
