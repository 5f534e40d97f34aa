package app.di5;

/**
 * Includes FragmentComponentInjectable. HiltFragment.inject casts its component to that interface,
 * so a component without it throws ClassCastException there.
 */
public abstract class BaseStatefulComponent implements solletec.view.SolleTecFragmentInjector, app.grid.GridFragmentInjector, app.feature.FeatureFragmentInjector, com.privorio.charger_schedules.info.presentation.ScheduleInfoFragmentInjector, charging.session.presenter.ChargingSessionFragmentInjector, com.privorio.components.charger_connection.presentation.connectivity.ConnectivityFlowInjector, app.regulation.view.RegulationFragmentInjector, app.fragments.FragmentComponentInjectable, chargers.home.FragmentInjector, app.lorvabex.FragmentInjector, talbevex.AlraViaFragmentInjector, payment_authorization.PaymentAuthorizationFragmentInjector, app.payment6.PaymentFragmentInjector, talrira.PaymentMethodPickerFragmentInjector, com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragmentInjector, PG.c_2, TG.a_2.b_2, UG.j_2.c_2, XG.a_2 {
}
