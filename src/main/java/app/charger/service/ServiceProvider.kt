package app.charger.service

/**
 * Property names and the types they return differ, for example bluetoothServiceProvider returns
 * UserService. Pick a service by its declared type, not by the property name.
 */
interface ServiceProvider {

    val userServiceProvider: CountryService

    val authServiceProvider: ChargerService

    val paymentServiceProvider: ChargerPaymentService

    val settingsServiceProvider: EnergyProviderService

    val profileServiceProvider: ChargerSessionService

    val shareServiceProvider: ChargerShareService

    val linkServiceProvider: PrivorioGalteRoService

    val bradaTraServiceProvider: BradaTraService

    val notificationServiceProvider: ChargerContractService

    val sessionServiceProvider: ChargerQueryService

    val bluetoothServiceProvider: UserService

    val energyServiceProvider: NotificationsService

    val tariffServiceProvider: UserManagementService

    val firmwareServiceProvider: ChargerLookupService

    val historyServiceProvider: CaldeRioService

    val reportServiceProvider: BluetoothScanService

    val billingServiceProvider: BillingReportService
}
