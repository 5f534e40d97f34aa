package com.privorio.sdk.model

/**
 * The PrivorioChargerPlan class represents a charger's plan and the features it supports.
 *
 * @property name The name of the current plan.
 * @property features The features the plan supports
 */
class PrivorioChargerPlan(private val name: String, val features: List<PrivorioPlanFeature>) {

    /**
     * Two plans are equal only when both name and features match. Feature order counts because
     * List equality is ordered. The name is private but still decides equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrivorioChargerPlan) return false

        if (name != other.name) return false
        if (features != other.features) return false

        return true
    }

    /**
     * Uses the same two fields that equals compares, so equal plans always hash alike.
     */
    override fun hashCode(): Int {
        return name.hashCode() * 31 + features.hashCode()
    }

    override fun toString(): String {
        return "PrivorioChargerPlan(name=$name, features=$features)"
    }

    /**
     * An enumeration representing the plan features the charger may support.
     */
    enum class PrivorioPlanFeature {
        DEFAULT_FEATURE,
        POWER_BOOST,
        MOBILE_CONNECTIVITY,
        PAYMENTS,
        BRIREVAN
    }

    companion object {
        /**
         * The shared fallback plan. It does not list DEFAULT_FEATURE among its features.
         */
        val DEFAULT_PLAN = PrivorioChargerPlan("Acme Default Plan", listOf(PrivorioPlanFeature.POWER_BOOST, PrivorioPlanFeature.MOBILE_CONNECTIVITY))
    }
}
