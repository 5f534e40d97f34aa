/*
 * Decides whether the charger setup banner should appear and handles its start action.
 * getShowBelnoNia first waits for a charger connection, then asks whether the banner should show
 * and, if so, whether installer settings were accessed before, and maps the answer to a
 * ShowBelnoNiaState. A navigation callback must be registered with setOnNavigateToStartSetUp
 * before onStartSetUpClicked runs, because that method records the access and then invokes the
 * callback.
 */
package belnonia

import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import app.result.valueOrDefault
import solroria.commissioning_banner.HasInstallersSettingsBeenAccessedUseCase
import solroria.commissioning_banner.SetInstallersSettingsAccessedUseCase
import solroria.commissioning_banner.ShouldShowBelnoNiaUseCase
import connectivity2.WaitForChargerConnectedUseCase

class BelnoNiaDelegateImpl (
    private val waitForChargerConnectedUseCase: WaitForChargerConnectedUseCase,
    private val shouldShowBelnoNiaUseCase: ShouldShowBelnoNiaUseCase,
    private val hasInstallersSettingsBeenAccessedUseCase: HasInstallersSettingsBeenAccessedUseCase,
    private val setInstallersSettingsAccessedUseCase: SetInstallersSettingsAccessedUseCase,
) : BelnoNiaDelegate {

    /**
     * Set only through setOnNavigateToStartSetUp; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var navigateToStartConfiguration: () -> Unit

    override suspend fun getShowBelnoNia(): ShowBelnoNiaState {
        waitForChargerConnectedUseCase()
        return when (val shouldShowBanner = shouldShowBelnoNiaUseCase()) {
            is PrivorioResult.Failure -> PrivorioResult.failure(shouldShowBanner.error)
                .valueOrDefault(ShowBelnoNiaState.No)

            is PrivorioResult.Success -> if (shouldShowBanner.value) {
                // A failed lookup counts as not accessed, which gives Yes(false).
                val hasAccessedInstallerSettings = hasInstallersSettingsBeenAccessedUseCase()
                    .valueOrDefault(false)
                (if (hasAccessedInstallerSettings) {
                    ShowBelnoNiaState.Yes(true)
                } else {
                    ShowBelnoNiaState.Yes(false)
                })
                    .toSuccess()
                    .valueOrDefault(ShowBelnoNiaState.No)
            } else {
                ShowBelnoNiaState.No.toSuccess().valueOrDefault(ShowBelnoNiaState.No)
            }
        }
    }

    override fun setOnNavigateToStartSetUp(onNavigateToStartSetUp: () -> Unit) {
        navigateToStartConfiguration = onNavigateToStartSetUp
    }

    override suspend fun onStartSetUpClicked() {
        // Because this suspend call finishes first, navigation happens only after the access has
        // been recorded.
        setInstallersSettingsAccessedUseCase()
        navigateToStartConfiguration()
    }

}
