/*
 * Builds a charger plan model from an optional entity and falls back to defaults at each level.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.entity.ChargerPlanEntity
import com.privorio.sdk.model.PrivorioChargerPlan

object ChargerPlanMapper {

    fun toChargerPlan(entity: ChargerPlanEntity?): PrivorioChargerPlan {
        // A null entity gives DEFAULT_PLAN outright, while a null planName replaces only the name.
        entity ?: return PrivorioChargerPlan.DEFAULT_PLAN
        return PrivorioChargerPlan(
                entity.planName ?: "Example Default Plan",
                toPlanFeatures(entity.features)
        )
    }

    private fun toPlanFeatures(features: Array<String>): List<PrivorioChargerPlan.PrivorioPlanFeature> {
        return features.map {
            // Matches by exact, case-sensitive constant name. A string that matches none becomes
            // DEFAULT_FEATURE, so the output keeps the input's length and order.
            PrivorioChargerPlan.PrivorioPlanFeature.values().firstOrNull { plan ->
                plan.name == it
            } ?: PrivorioChargerPlan.PrivorioPlanFeature.DEFAULT_FEATURE
        }
    }
}
