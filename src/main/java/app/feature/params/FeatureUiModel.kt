/*
 * Parcelable feature holding an id, a name and its list of editable params.
 */
package app.feature.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.feature.params.FeatureParamUIModel as FeatureParam

@Parcelize
data class FeatureUiModel(
    val id: String,
    val name: String,
    val params: List<FeatureParam>
) : Parcelable
