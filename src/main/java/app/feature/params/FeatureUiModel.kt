package app.feature.params

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires every FeatureParam to be Parcelable as well.
 */
@Parcelize
data class FeatureUIModel(
    val id: String,
    val name: String,
    val params: List<FeatureParam>
) : Parcelable
