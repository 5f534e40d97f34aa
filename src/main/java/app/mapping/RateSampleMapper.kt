/*
 * Copies quantity and price from a rate computation sample entity into the domain sample item,
 * field for field.
 */
package app.mapping

import com.privorio.sdk.internal.api.response.entity.ChargerRateComputationSampleItemEntity
import privorio.model.PrivorioChargerRateComputationSampleItem as RateComputationSampleItem

// ---------------------------------------------------------------
// Rate computation sample mapper  – single dedicated extension
// ---------------------------------------------------------------
object RateSampleMapper {
    /**
     * Declared inside an object, so it is called as entity.toSample() with RateSampleMapper's
     * members in scope.
     */
    fun ChargerRateComputationSampleItemEntity.toSample(): RateComputationSampleItem {
            return RateComputationSampleItem(
                quantity = quantity,
                price = price
            )
        }

}
