/*
 * Reports whether the premium flag is set, treating a failed lookup as disabled.
 */
package settings.mid.domain

import app.quabero.data.QuabeRoDataSource
import app.result.valueOrDefault

class IsMidEnabledUseCase(
    private val midRepository: QuabeRoDataSource
) {
    fun isMidEnabled() = midRepository.isPremiumEnabled()
        .valueOrDefault(false)
}
