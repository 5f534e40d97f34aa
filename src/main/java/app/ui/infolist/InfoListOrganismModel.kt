/*
 * Holds InfoListOrganism's inputs. Each field defaults to an empty string, a zero resource id, a
 * no-op click or an empty list, and each of these hides its part.
 */
package app.ui.infolist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util5.immutableListOf
import com.google.common.collect.ImmutableList
import app.uikit.section.SectionMoleculeModel

data class InfoListOrganismModel(
    val title: String = "",
    @DrawableRes val headerImage: Int = 0,
    val annotationTitle: String = "",
    @StringRes val annotationDescription: Int = 0,
    val actionDescription: String = "",
    val onActionClicked: () -> Unit = {},
    val content: ImmutableList<SectionMoleculeModel> = immutableListOf(),
)
