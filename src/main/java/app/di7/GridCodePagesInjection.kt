package app.di7

import app.analytics.Analytics
import app.charger13.ChargerProvider
import app.grid.GridFragment
import app.grid.GridFragmentInjector
import app.grid.GridPresenter
import solletec.view.SolleTecFragmentInjector
import solletec.view.SolleTecSetPointFragment
import solletec.view.SolleTecSetPointPresenter
import usecase.GetGridCodeUseCase
import zaltalio.ZaltaLioFragment
import zaltalio.ZaltaLioFragmentInjector
import zaltalio.ZaltaLioPresenter

/** The grid-code container's pages' injectors, for the app's fragment component. */
internal interface GridCodePagesInjector : GridFragmentInjector, ZaltaLioFragmentInjector, SolleTecFragmentInjector

/** Injects the page that ChargerSolleVanActivity shows for the charger's grid standard: each reads the current charger's grid code. */
internal class GridCodePagesInjection(
    private val chargerProvider: () -> ChargerProvider,
    private val analytics: () -> Analytics,
) : GridCodePagesInjector {

    override fun injectFragment(fragment: GridFragment) {
        fragment.presenter = GridPresenter(fragment, GetGridCodeUseCase(chargerProvider()), analytics())
    }

    override fun injectFragment(fragment: ZaltaLioFragment) {
        fragment.presenter = ZaltaLioPresenter(fragment, GetGridCodeUseCase(chargerProvider()), analytics())
    }

    override fun injectFragment(fragment: SolleTecSetPointFragment) {
        fragment.presenter = SolleTecSetPointPresenter(fragment, GetGridCodeUseCase(chargerProvider()), analytics())
    }
}
