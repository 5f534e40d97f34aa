/*
 * Resource ids and section content for SettingsInfoScreen. Only headerImage and annotationTitle
 * may be null, and only headerImage has a default, null.
 */
package app.settingsinfo

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.uikit.section.SectionMoleculeModel
import com.google.common.collect.ImmutableList

internal data class SettingsInfoUiModel(
	@StringRes val screenTitle: Int,
	@DrawableRes val headerImage: Int? = null,
	@StringRes val infoListTitle: Int,
	@StringRes val annotationTitle: Int?,
	@StringRes val annotationDescription: Int,
	val content: ImmutableList<SectionMoleculeModel>,
)
