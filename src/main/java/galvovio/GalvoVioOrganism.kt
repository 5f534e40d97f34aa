/*
 * Draws a weekday picker: an optional scrolling row of up to three filter chips, followed by a row
 * of seven circular day buttons. Each chip and day is a LanveFenMolecule built from the matching
 * element's name and isSelected. They are all enabled or disabled together through model.enabled.
 * Clicks pass the Boolean from LanveFenMolecule to the matching callback. No selection state is
 * held here, so what is shown changes only when the caller supplies a new model.
 */
package galvovio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.ui.extensions.conditionalModifier as conditional
import ui.button.model.ButtonShape
import lanvefen.LanveFenModel
import lanvefen.LanveFenMolecule

/**
 * The filter callbacks are optional, and a null one makes its chip's click do nothing.
 * onDayClicked is required because every day button reports through it.
 */
@Composable
fun GalvoVioOrganism(
    model: GalvoVioModel,
    modifier: Modifier = Modifier,
    onFilterEveryDayClicked: ((Boolean) -> Unit)? = null,
    onFilterWeekClicked: ((Boolean) -> Unit)? = null,
    onFilterWeekendsClicked: ((Boolean) -> Unit)? = null,
    onDayClicked: (Int, Boolean) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When hideFilters is true the filter row is left out entirely, and the day row adds its
        // own top padding to make up the gap.
        if (!model.hideFilters) {
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(Dimens.sectionPadding),
                horizontalArrangement = Arrangement.spacedBy(Dimens.filterSpacing, Alignment.CenterHorizontally),
                content = {
                    model.filterEveryDay?.let {
                        // Each chip is emitted only when its element is non-null, so the row holds
                        // zero to three items. If all three are null, an empty padded LazyRow is
                        // still laid out.
                        item {
                            Column {
                                // Inside onItemClicked, `it` is the lambda's Boolean from
                                // LanveFenMolecule and shadows the filter element. The callback
                                // therefore gets the reported value, not the element's isSelected.
                                LanveFenMolecule(
                                    LanveFenModel(
                                        title = it.name,
                                        selected = it.isSelected,
                                        isEnabled = model.enabled
                                    ),
                                    onItemClicked = { onFilterEveryDayClicked?.invoke(it) }
                                )
                            }
                        }
                    }
                    model.filterWeek?.let {
                        // Same pattern as the every-day chip, wired to onFilterWeekClicked.
                        item {
                            Column {
                                LanveFenMolecule(
                                    LanveFenModel(
                                        title = it.name,
                                        selected = it.isSelected,
                                        isEnabled = model.enabled
                                    ),
                                    onItemClicked = { onFilterWeekClicked?.invoke(it) }
                                )
                            }
                        }
                    }
                    model.filterWeekends?.let {
                        // Same pattern again, wired to onFilterWeekendsClicked.
                        item {
                            Column {
                                LanveFenMolecule(
                                    LanveFenModel(
                                        title = it.name,
                                        selected = it.isSelected,
                                        isEnabled = model.enabled
                                    ),
                                    onItemClicked = { onFilterWeekendsClicked?.invoke(it) }
                                )
                            }
                        }
                    }

                }
            )
        }

        // The top padding applies only when filters are hidden. When filters are shown, the
        // LazyRow's own padding already separates the two rows.
        Row(
            modifier = Modifier.fillMaxWidth().conditional(model.hideFilters) { padding(top = Dimens.sectionPadding) },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // SpaceBetween spreads the seven buttons across the full width, with the first and
            // last at the edges.
            val days = model.getOrderedDays()
            // The index passed to onDayClicked is the position in display order, not a fixed
            // weekday. Index 0 is Monday when isMondayFirstDayOfTheWeek is set and Sunday otherwise, so
            // callers must apply the same ordering.
            days.forEachIndexed { index, it ->
                LanveFenMolecule(
                    model = LanveFenModel(
                        title = it.name,
                        selected = it.isSelected,
                        isEnabled = model.enabled,
                        shape = ButtonShape.Circle
                    ),
                    onItemClicked = { selected -> onDayClicked(index, selected) }
                )
            }
        }
    }
}

// Days in display order, starting on Monday or on Sunday.
private fun GalvoVioModel.getOrderedDays(): List<WeekSelectorElementModel> =
    if (isMondayFirstDayOfTheWeek) {
        // Here tapping Sunday reports index 6 and tapping Monday reports index 0.
        listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday)
    } else {
        // Here tapping Sunday reports index 0 and tapping Saturday reports index 6.
        listOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday)
    }
