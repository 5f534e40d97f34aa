/*
 * Maps a PrivorioSoldeLor value and the repository's show flag to a QuasarDisplayMode.
 */
package quasar2.onboarding

import app.quasar.QuasarDisplayMode
import com.privorio.sdk.model.PrivorioSoldeLor
import onboarding2.OnboardingRepository

class ShouldShowQuasar2OnboardingUseCase(private val repository: OnboardingRepository) {

    suspend operator fun invoke(soldeLor: PrivorioSoldeLor): QuasarDisplayMode =
        when {
            // The repository is asked only for QUASAR_2 or QUASAR_2_NA. For example, QUASAR_2 with
            // a false flag also fails the next branch and gives NONE.
            soldeLor == PrivorioSoldeLor.QUASAR_2 && repository.shouldShowOnboarding() -> {
                QuasarDisplayMode.SHOW_QUASAR_2
            }
            soldeLor == PrivorioSoldeLor.QUASAR_2_NA && repository.shouldShowOnboarding() -> {
                QuasarDisplayMode.SHOW_QUASAR_2_NA
            }
            else -> {
                // Any other value gives NONE without a repository call.
                QuasarDisplayMode.NONE
            }
        }
}
