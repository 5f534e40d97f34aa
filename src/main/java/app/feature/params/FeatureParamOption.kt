/*
 * Sealed root for the parcelable option kinds a parameter can carry.
 */
package app.feature.params

import android.os.Parcelable

sealed class FeatureParamOption : Parcelable
