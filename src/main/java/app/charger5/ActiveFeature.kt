/*
 * Value holder for the feature a charger reports as active: its feature id, a detail code, an
 * optional schedule uid and optional surplus power. Equality and hashing cover all four fields, so
 * two instances compare by content.
 */
package app.charger5

class ActiveFeature (
  val activeFeatureId: FeatureId,
  val activeFeatureDetail: FeatureDetail,
  private val activeScheduleUid: String?,
  val surplusPower: Double?
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActiveFeature) return false

    if (activeFeatureId != other.activeFeatureId) return false
    if (activeFeatureDetail != other.activeFeatureDetail) return false
    if (activeScheduleUid != other.activeScheduleUid) return false
    // Casting to Any? makes == use Double.equals rather than IEEE comparison, so NaN matches NaN
    // and 0.0 differs from -0.0, consistent with hashCode.
    if ((surplusPower as Any?) != (other.surplusPower as Any?)) return false

    return true
  }

  override fun hashCode(): Int {
    var result = activeFeatureId.hashCode()
    result = 31 * result + activeFeatureDetail.hashCode()
    result = 31 * result + (activeScheduleUid?.hashCode() ?: 0)
    result = 31 * result + (surplusPower?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ChargerActiveFeature(" +
            "activeFeatureId=$activeFeatureId, " +
            "activeFeatureDetail=$activeFeatureDetail, " +
            "activeScheduleUid=$activeScheduleUid, " +
            "surplusPower=$surplusPower)"
  }
}
