/*
 * Wires the payment, invoice, contract, billing, pending-action and public-charging screens by
 * hand. PaymentBindings turns lambdas over singleton-scoped objects into factory methods.
 * PaymentScreensInjection builds each activity's presenter from them plus the activity it was
 * created with, and PaymentFragmentsInjection does the same for fragments. The binding methods
 * call their lambdas anew each time and keep nothing, so where one presenter needs several
 * collaborators over one repository, the injector builds it once into a local. Several inject
 * methods cast or wrap the constructor's activity or fragment, so they must be called for the same
 * screen the injector was built for.
 */
package app.di

import android.app.Activity
import app.domain.connectivity.EvsaTraStatusUseCase
import app.contract.service.ContractServiceFacade
import app.contracts.di.ContractDetailsModule
import app.contracts.di.ContractsModule
import app.di6.ChargerContractServiceFactory
import app.payments.PaymentsLoader
import app.pendingactions.PendingActionsModule
import app.user.SdkUserRepository
import com.privorio.solroria.presentation.ZalraRiaIntentFactory
import com.privorio.vallavan.presentation.pending_actions.presentation.ChargerGroupPendingActionsActivity
import com.privorio.vallavan.presentation.pending_actions.presentation.ChargerGroupPendingActionsInjector
import com.privorio.vallavan.presentation.pending_actions.presentation.PendingActionsFieldSetters
import melvaLix.ChargerGroupPendingActionsPresenter
import app.billing.di.BillingInformationModule
import app.country.repository.CountriesDataRepository
import billingsource.SdkBillingInformationDataSource
import com.privorio.commons.presentation.location_picker.LocationPickerManagerImpl
import com.privorio.user_config.billing_information.presentation.BillingInformationActivity
import com.privorio.user_config.billing_information.presentation.BillingInformationActivityInjector
import com.privorio.user_config.billing_information.presentation.BillingInformationFieldInjector
import com.privorio.user_config.billing_information.presentation.BillingInformationPresenter
import domain.country.usecase.GetCountriesUseCase
import domain.country.usecase.GetStatesByCountryUseCase
import com.privorio.user_config.contracts.presentation.ContractDetailsActivity
import com.privorio.user_config.contracts.presentation.ContractDetailsActivityInjector
import com.privorio.user_config.contracts.presentation.ContractDetailsFieldInjector
import com.privorio.user_config.contracts.presentation.ContractDetailsPresenter
import com.privorio.user_config.contracts.presentation.ContractsActivity
import com.privorio.user_config.contracts.presentation.ContractsActivityInjector
import com.privorio.user_config.contracts.presentation.ContractsFieldInjector
import com.privorio.user_config.contracts.presentation.ContractsPresenter
import com.privorio.user_config.payment_charges.presentation.PaymentChargeDetailActivity
import com.privorio.user_config.payment_charges.presentation.PaymentChargeDetailActivityFieldInjector
import com.privorio.user_config.payment_charges.presentation.PaymentChargeDetailActivityInjector
import com.privorio.user_config.payment_charges.presentation.PaymentChargesActivity
import com.privorio.user_config.payment_charges.presentation.PaymentChargesActivityFieldInjector
import com.privorio.user_config.payment_charges.presentation.PaymentChargesActivityInjector
import com.privorio.user_config.payment_charges.presentation.PaymentDetailsPresenter
import com.privorio.user_config.payment_charges.presentation.PaymentsListPresenter
import app.alravia.usecase.GetActiveAlraViaUseCase
import app.alravia.usecase.GetAlraViaInfoUseCase
import charger.connection.ZalriNorRepository
import com.privorio.talbevex.presentation.scan_qr_validation.EvdeToActivity
import com.privorio.talbevex.presentation.scan_qr_validation.EvdeToActivityInjector
import com.privorio.talbevex.presentation.scan_qr_validation.EvdeToPresenter
import com.privorio.talbevex.presentation.scan_qr_validation.EvdeToTracker
import usecase.SetCyviLix
import app.alravia.usecase.AlraViaSessionUseCase
import app.alravia.usecase.RestartAlraViaUseCase
import app.alravia.usecase.StartAlraViaUseCase
import app.charger.remote.ChargerRemoteDataSource
import app.charger13.ChargerProvider
import app.di.payment.PaymentUseCaseFactory
import app.di6.BradaTraServiceFactory
import app.di6.ChargerRemoteDataSourceFactory
import com.privorio.PrivorioInfo
import com.privorio.talbevex.presentation.charging_info.ChargingInfoActivityFieldInjector
import com.privorio.talbevex.presentation.charging_info.ChargingInfoActivityInjector
import com.privorio.talbevex.presentation.charging_info.GooglePayConfigFactory
import com.privorio.talbevex.presentation.charging_info.PublicChargingInfoActivity
import com.privorio.talbevex.presentation.charging_info.PublicChargingInfoPresenter
import com.privorio.talbevex.presentation.charging_status.ChargingStatusActivityFieldInjector
import com.privorio.talbevex.presentation.charging_status.ChargingStatusActivityInjector
import com.privorio.talbevex.presentation.charging_status.PublicChargingStatusActivity
import com.privorio.talbevex.presentation.charging_status.PublicChargingStatusPresenter
import payment_authorization.ConfirmPaymentFragment
import payment_authorization.PaymentAuthorizationFragmentInjector
import payment_authorization.PresenterFactoryImpl
import androidx.fragment.app.Fragment
import app.analytics.Analytics
import app.charger.service.ChargerPaymentService
import app.charging.api.ChargingRepository
import app.di.payment.AddCardModule
import app.di.payment.PaymentAnalyticsFactory
import app.di.payment.PaymentMethodPickerModule
import app.di.payment.PaymentMethodsModule
import app.di.payment.PaymentPresenterFactory
import app.di.payment.PaymentRepositoryFactory
import app.di6.AppModule
import app.di6.ChargerPaymentServiceFactory
import app.di6.InvoiceRepositoryFactory
import app.di6.PaymentMethodPreferencesFactory
import app.invoice2.InvoiceFacade
import app.invoices.di.InvoicePaymentModule
import app.invoices.di.InvoicesModule
import app.payment2.PrivorioFetcher
import app.payments.PaymentInfoStatusLoader
import app.payments.data.PaymentMethodFetcher
import app.payments.data.SdkUserPaymentsDataSource
import app.storage.WorkRunner
import com.privorio.user_config.invoices.presentation.InvoicePaymentActivity
import com.privorio.user_config.invoices.presentation.InvoicePaymentActivityFieldInjector
import com.privorio.user_config.invoices.presentation.InvoicePaymentActivityInjector
import com.privorio.user_config.invoices.presentation.InvoicePaymentPresenter
import com.privorio.user_config.invoices.presentation.InvoicesActivity
import com.privorio.user_config.invoices.presentation.InvoicesActivityFieldInjector
import com.privorio.user_config.invoices.presentation.InvoicesActivityInjector
import com.privorio.user_config.invoices.presentation.InvoicesPresenter
import com.privorio.user_config.payment_methods.presentation.AddCardActivity
import com.privorio.user_config.payment_methods.presentation.AddCardActivityFieldInjector
import com.privorio.user_config.payment_methods.presentation.AddCardActivityInjector
import com.privorio.user_config.payment_methods.presentation.AddCardPresenter
import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivity
import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivityFieldInjector
import com.privorio.user_config.payment_methods.presentation.PaymentMethodsActivityInjector
import com.privorio.user_config.payment_methods.presentation.PaymentMethodsPresenter
import com.privorio.user_config.payment_methods.presentation.talrira.PaymentMethodPickerFragment
import com.privorio.user_config.payments_information.presentation.PaymentsInformationActivity
import com.privorio.user_config.payments_information.presentation.PaymentsInformationFieldInjector
import com.privorio.user_config.payments_information.presentation.PaymentsInformationInjector
import com.privorio.user_config.payments_information.presentation.PaymentsInformationPresenter
import payment.repository.SdkPaymentInfoStatusRepository
import sdk.core.ChargerSdk
import talrira.PaymentMethodPickerFragmentInjector
import talrira.PaymentMethodPickerPresenter
import app.payment6.AddCardBottomSheet
import app.payment6.PayPresenterFactoryImpl
import app.payment6.PaymentFragmentInjector

/** The activity component's injectors of the payment screens (the account tab's payments hub and what it opens). */
interface PaymentScreensInjector : PaymentsInformationInjector, PaymentMethodsActivityInjector, AddCardActivityInjector,
    InvoicesActivityInjector, InvoicePaymentActivityInjector, ChargingInfoActivityInjector, ChargingStatusActivityInjector,
    EvdeToActivityInjector, PaymentChargesActivityInjector, PaymentChargeDetailActivityInjector, ContractsActivityInjector,
    ContractDetailsActivityInjector, BillingInformationActivityInjector, ChargerGroupPendingActionsInjector

/** The fragment component's injectors of the payment fragments. */
interface PaymentFragmentsInjector : PaymentMethodPickerFragmentInjector, PaymentAuthorizationFragmentInjector, PaymentFragmentInjector

/** The payment bindings that the activity and fragment components share, from the singleton component's. */
class PaymentBindings(
    private val sdk: () -> ChargerSdk,
    private val workRunner: () -> WorkRunner,
    private val analyticsProvider: () -> Analytics,
    private val chargerProvider: () -> ChargerProvider,
    private val zalriNorRepository: () -> ZalriNorRepository,
    private val internetStatus: () -> EvsaTraStatusUseCase,
    private val countries: () -> CountriesDataRepository,
    private val chargerControlIntents: () -> ZalraRiaIntentFactory,
) {
    /**
     * Reads the provider on every access, so each presenter gets whatever Analytics the singleton
     * lambda returns at injection time; no instance is held here.
     */
    val analytics: Analytics get() = analyticsProvider()

    /** The public charges of the charger that the provider holds (set from a scanned charger). */
    fun alraViaSource(): ChargerRemoteDataSource =
        ChargerRemoteDataSourceFactory.provide(chargerProvider(), BradaTraServiceFactory.provide(sdk()))

    /**
     * Returns the same ChargerProvider that alraViaSource hands to its data source factory, so
     * presenters that take both work against the charger the provider holds.
     */
    fun charger(): ChargerProvider = chargerProvider()

    /**
     * Builds a new SetCyviLix over the repository from the lambda on each call.
     */
    fun setCyviLix() = SetCyviLix(zalriNorRepository())

    /**
     * Returns the connectivity use case itself, not a Boolean; presenters receive the use case and
     * query it themselves.
     */
    fun isInternetAvailable() = internetStatus()

    /**
     * Builds a new ContractServiceFacade over a service made from the SDK on every call. Callers
     * that need one repository for several collaborators, such as contract details, take it once
     * into a local.
     */
    fun contractRepository() = AppModule.provideContractRepository(ContractServiceFacade(ChargerContractServiceFactory.provide(sdk())))

    /**
     * Asks the factory with the current SDK on each call; it is the root of the user payments,
     * invoice and billing repositories below.
     */
    fun paymentService(): ChargerPaymentService = ChargerPaymentServiceFactory.provide(sdk())

    /**
     * The data source wraps a fresh payment service and the preferences come from the work runner.
     * Both are rebuilt on each call, so two calls give repositories over distinct data sources.
     */
    fun userPaymentsRepository(): ChargingRepository = AppModule.provideUserPaymentsRepository(
        SdkUserPaymentsDataSource(paymentService()),
        PaymentMethodPreferencesFactory.provide(workRunner()),
    )

    /**
     * Wraps a new InvoiceFacade over a fresh payment service on each call.
     */
    fun invoiceRepository() = InvoiceRepositoryFactory.provide(InvoiceFacade(paymentService()))

    /**
     * Only the pending-actions injection uses this, setting it as a field of its own after the
     * presenter.
     */
    fun controlIntents() = chargerControlIntents()

    /** The contract status of a charger group's charger: what the user has still to do there. */
    fun pendingActions() = PendingActionsModule.provideInteractor(SdkUserRepository(ChargerContractServiceFactory.provide(sdk())))

    /**
     * Builds a new SdkBillingInformationDataSource over a fresh payment service; the billing
     * injection takes one and passes it to two providers.
     */
    fun billingRepository() = AppModule.provideBillingRepository(SdkBillingInformationDataSource(paymentService()))

    /** The countries and their states, as the location picker's presenter reads them. */
    fun locationRepository() = countries().let { LocationPickerManagerImpl(GetCountriesUseCase(it), GetStatesByCountryUseCase(it)) }
}

/** Builds the payment screens' presenters for [activity], as the generated activity component would. */
class PaymentScreensInjection(private val activity: Activity, private val bindings: PaymentBindings) : PaymentScreensInjector {

    /**
     * Requires the component's activity to be a PaymentsInformationActivity: the presenter
     * receives this.activity cast, not the parameter, so any other type throws ClassCastException.
     */
    override fun inject(activity: PaymentsInformationActivity) {
        PaymentsInformationFieldInjector.injectField(
            activity,
            PaymentsInformationPresenter(
                this.activity as PaymentsInformationActivity,
                PaymentInfoStatusLoader(SdkPaymentInfoStatusRepository(PaymentMethodFetcher(bindings.paymentService()))),
                bindings.analytics,
            ),
        )
    }

    /**
     * The module turns the component's activity into the view the presenter takes; only analytics
     * comes from the bindings.
     */
    override fun injectPaymentMethodsActivity(paymentMethodsActivity: PaymentMethodsActivity) {
        PaymentMethodsActivityFieldInjector.injectPaymentMethodsActivityField(
            paymentMethodsActivity,
            PaymentMethodsPresenter(PaymentMethodsModule.providePaymentMethodsActivity(activity), bindings.analytics),
        )
    }

    override fun injectAddCardActivity(addCardActivity: AddCardActivity) {
        // Built once so the payment repository, fetcher, payment presenter factory and analytics
        // factory all share one data source. Calling userPaymentsRepository() for each argument
        // would give each of them its own.
        val repository = bindings.userPaymentsRepository()
        AddCardActivityFieldInjector.injectAddCardActivityField(
            addCardActivity,
            AddCardPresenter(
                AddCardModule.provideAddCardActivity(activity),
                PaymentRepositoryFactory.provide(repository),
                PrivorioFetcher(repository),
                PaymentPresenterFactory.provide(repository),
                PaymentAnalyticsFactory.provide(repository),
                bindings.analytics,
            ),
        )
    }

    /**
     * The interactor wraps a fresh invoice repository, and the module adapts the component's
     * activity as the presenter's view.
     */
    override fun injectInvoicesActivity(invoicesActivity: InvoicesActivity) {
        InvoicesActivityFieldInjector.injectInvoicesActivityField(
            invoicesActivity,
            InvoicesPresenter(
                InvoicesModule.provideInvoicesActivity(activity),
                InvoicesModule.provideInvoicesInteractor(bindings.invoiceRepository()),
                bindings.analytics,
            ),
        )
    }

    /**
     * Two separate repositories: the fetcher reads payment methods from a user payments
     * repository, while the interactor works on a fresh invoice repository.
     */
    override fun injectInvoicePaymentActivity(invoicePaymentActivity: InvoicePaymentActivity) {
        InvoicePaymentActivityFieldInjector.injectInvoicePaymentActivityField(
            invoicePaymentActivity,
            InvoicePaymentPresenter(
                InvoicePaymentModule.provideInvoicePaymentActivity(activity),
                PrivorioFetcher(bindings.userPaymentsRepository()),
                InvoicePaymentModule.provideInvoicePaymentInteractor(bindings.invoiceRepository()),
                bindings.analytics,
            ),
        )
    }

    /**
     * The parameter is overlayedActivity, so activity below is the component's activity, cast for
     * the presenter's view. The field is still set on the parameter, and a component activity of
     * another type throws ClassCastException.
     */
    override fun inject(overlayedActivity: PublicChargingInfoActivity) {
        ChargingInfoActivityFieldInjector.injectActivityField(
            overlayedActivity,
            PublicChargingInfoPresenter(
                activity as PublicChargingInfoActivity,
                PaymentRepositoryFactory.provide(bindings.userPaymentsRepository()),
                bindings.analytics,
            ),
        )
    }

    /**
     * Casts the component's activity like the other list screens; the loader reads charges from a
     * fresh user payments repository.
     */
    override fun injectPaymentChargesActivity(paymentChargesActivity: PaymentChargesActivity) {
        PaymentChargesActivityFieldInjector.injectPaymentChargesActivityField(
            paymentChargesActivity,
            PaymentsListPresenter(activity as PaymentChargesActivity, PaymentsLoader(bindings.userPaymentsRepository()), bindings.analytics),
        )
    }

    /**
     * The detail presenter takes no repository, only the cast component activity and analytics.
     */
    override fun injectPaymentChargeDetailActivity(paymentChargeDetailActivity: PaymentChargeDetailActivity) {
        PaymentChargeDetailActivityFieldInjector.injectPaymentChargeDetailActivityField(
            paymentChargeDetailActivity,
            PaymentDetailsPresenter(activity as PaymentChargeDetailActivity, bindings.analytics),
        )
    }

    /**
     * The parameter shadows the property, so this.activity feeds the module and activity is the
     * injection target.
     */
    override fun inject(activity: BillingInformationActivity) {
        // Taken once so the get use case and the billing repository provider share one data
        // source.
        val repository = bindings.billingRepository()
        BillingInformationFieldInjector.setViewModel(
            activity,
            BillingInformationPresenter(
                BillingInformationModule.provideBillingInformationActivity(this.activity),
                BillingInformationModule.provideGetBillingInformationUseCase(repository, bindings.locationRepository()),
                BillingInformationModule.provideBillingInformationRepository(repository),
                bindings.isInternetAvailable(),
                bindings.analytics,
            ),
        )
    }

    /**
     * Sets two fields on the parameter, the presenter first and then the intent factory; the
     * module adapts the component's activity.
     */
    override fun inject(activity: ChargerGroupPendingActionsActivity) {
        PendingActionsFieldSetters.setPresenter(
            activity,
            ChargerGroupPendingActionsPresenter(
                PendingActionsModule.asPendingActionsActivity(this.activity),
                bindings.pendingActions(),
                bindings.isInternetAvailable(),
                bindings.charger(),
                bindings.analytics,
            ),
        )
        // Set as a separate field; the presenter itself never receives the intent factory.
        PendingActionsFieldSetters.setZalraRiaActivityFactory(activity, bindings.controlIntents())
    }

    /**
     * The contracts interactor wraps a fresh contract repository, and the module wraps analytics
     * for this screen.
     */
    override fun inject(activity: ContractsActivity) {
        ContractsFieldInjector.setViewModel(
            activity,
            ContractsPresenter(
                ContractsModule.asContractsActivity(this.activity),
                ContractsModule.createContractsInteractor(bindings.contractRepository()),
                bindings.isInternetAvailable(),
                ContractsModule.createContractsAnalytics(bindings.analytics),
            ),
        )
    }

    override fun inject(activity: ContractDetailsActivity) {
        // One contract repository is shared by the details interactor and the module's details
        // helper.
        val repository = bindings.contractRepository()
        ContractDetailsFieldInjector.setViewModel(
            activity,
            ContractDetailsPresenter(
                ContractDetailsModule.asContractDetailsActivity(this.activity),
                ContractDetailsModule.createDetailsInteractor(repository),
                ContractDetailsModule.createDetailsPresenter(repository),
                ContractDetailsModule.createDetailsAnalytics(bindings.analytics),
            ),
        )
    }

    /**
     * Unlike the other screens, the presenter is assigned straight to the activity's property
     * rather than through a field injector.
     */
    override fun inject(overlayedActivity: EvdeToActivity) {
        // One data source feeds both the info use case and the active use case, so both query the
        // charger the provider holds.
        val alraVia = bindings.alraViaSource()
        overlayedActivity.presenter = EvdeToPresenter(
            activity as EvdeToActivity,
            GetAlraViaInfoUseCase(alraVia),
            bindings.charger(),
            EvdeToTracker(bindings.analytics),
            bindings.setCyviLix(),
            GetActiveAlraViaUseCase(alraVia),
        )
    }

    override fun inject(overlayedActivity: PublicChargingStatusActivity) {
        // The start, session and restart use cases share this single data source.
        val alraVia = bindings.alraViaSource()
        ChargingStatusActivityFieldInjector.injectActivityField(
            overlayedActivity,
            PublicChargingStatusPresenter(
                activity as PublicChargingStatusActivity,
                StartAlraViaUseCase(alraVia),
                AlraViaSessionUseCase(alraVia),
                RestartAlraViaUseCase(alraVia),
                bindings.analytics,
            ),
        )
    }
}

/** Builds the payment fragments' presenters for [fragment], as the generated fragment component would. */
internal class PaymentFragmentsInjection(private val fragment: Fragment, private val bindings: PaymentBindings) : PaymentFragmentsInjector {

    /**
     * this.fragment is the component's fragment and feeds the module; the parameter is the
     * fragment that receives the presenter.
     */
    override fun injectFragment(fragment: PaymentMethodPickerFragment) {
        fragment.presenter = PaymentMethodPickerPresenter(
            PaymentMethodPickerModule.providePaymentMethodPickerFragment(this.fragment),
            PrivorioFetcher(bindings.userPaymentsRepository()),
            PaymentMethodPickerModule.providePickerAnalytics(bindings.analytics),
        )
    }

    override fun injectFragment(fragment: ConfirmPaymentFragment) {
        // A new GooglePayConfigFactory over a new PrivorioInfo is made on every injection.
        fragment.googlePayConfigProvider = GooglePayConfigFactory(PrivorioInfo())
        // The lambdas defer building. Each time the factory invokes one, it calls the bindings
        // again and gets a fresh repository or use case; none is built here.
        fragment.factory = PresenterFactoryImpl(
            { bindings.userPaymentsRepository() },
            { PaymentUseCaseFactory.provide(bindings.analytics) },
        )
    }

    /** The invoice payment sheet that the charges list and a charge's detail open to pay an unpaid charge. */
    override fun injectAddCardBottomSheet(addCardBottomSheet: AddCardBottomSheet) {
        // None of the three lambdas runs here. The invoice and user payments repositories are
        // built only when the factory invokes them, and anew on each invocation.
        addCardBottomSheet.factory =
            PayPresenterFactoryImpl({ bindings.invoiceRepository() }, { bindings.userPaymentsRepository() }, { bindings.analytics })
    }
}
