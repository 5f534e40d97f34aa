/*
 * Declares the Hilt fragment component as one type that implements many feature fragment injector
 * interfaces, so a single component object can inject each of those fragments. It also implements
 * the entry point Hilt uses to supply a fragment's default view-model factories, and the builder
 * entry point from which child view-with-fragment components are created.
 */
package app.di5;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * HiltFragment.inject casts its component to FragmentComponentInjectable, which this type
 * implements; dropping that interface would make that cast fail.
 */
public abstract class BaseStatefulComponent implements solletec.view.SolleTecFragmentInjector, app.grid.GridFragmentInjector, zaltalio.ZaltaLioFragmentInjector, com.privorio.charger_schedules.info.presentation.ScheduleInfoFragmentInjector, charging.session.presenter.ChargingSessionFragmentInjector, com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowInjector, app.regulation.view.RegulationFragmentInjector, app.fragments.FragmentComponentInjectable, chargers.home.FragmentInjector, app.lorvabex.FragmentInjector, talbevex.AlraViaFragmentInjector, payment_authorization.PaymentAuthorizationFragmentInjector, app.payment6.PaymentFragmentInjector, talrira.PaymentMethodPickerFragmentInjector, com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
}
