/*
 * Builds a schedules menu-item card from either XML attributes or a SchedulesModel. Both paths map
 * the model through SchedulesModelMapper and pass the result to the base card's setUp. The XML
 * path runs once, from init.
 */
package com.privorio.uikit.molecules.molecule_menu_item

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import resources.MenuItemCardStyleable
import schedules.SchedulesModel
import schedules.SchedulesModelMapper

class SchedulesMenuItemCardMolecule @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMenuItemCard(context, attrs, defStyleAttr) {

    init {
        setUp(attrs)
    }

    private fun setUp(attrs: AttributeSet?) {
        val attributes: TypedArray =
            context.obtainStyledAttributes(attrs, MenuItemCardStyleable.attributes)
        // All values are read into the model before the TypedArray is recycled.
        setUp(readAttributes(attributes))
        attributes.recycle()
    }

    fun setUp(schedulesModel: SchedulesModel) {
        setUp(SchedulesModelMapper.map(schedulesModel))
    }

    private fun readAttributes(attrs: TypedArray): SchedulesModel {
        // A missing title or subtitle becomes an empty string.
        val title = attrs.getString(MenuItemCardStyleable.title) ?: ""
        val subtitle = attrs.getString(MenuItemCardStyleable.subtitle) ?: ""
        // If the type attribute is absent, the default type's value is mapped.
        val type = MenuItemCardTypeMapper.map(
            attrs.getInt(
                MenuItemCardStyleable.type,
                MenuItemCardType.DefaultMenuItemCardType.value()
            )
        )
        return SchedulesModel(type, title, subtitle)
    }
}
