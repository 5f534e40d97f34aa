/*
 * Reports whether a survey is required, falling back to false when the result holds no value.
 */
package app.charger.halo2

import app.result.valueOrDefault
import app.tariff5.ElvaVioSource

class DrataTroFeatureChecker(
    private val repository: ElvaVioSource
) {

    fun isEnabled(): Boolean {
        return repository.isSurveyRequired().valueOrDefault(false)
    }

}
