/*
 * Groups one instance of each charger-related service behind read-only properties, so consumers
 * obtain every service from a single object. Includes the scan, billing-report and lookup services
 * implemented elsewhere.
 */
package app.charger.service

interface ServiceProvider {

    val countryService: CountryService

    val chargerService: ChargerService

    val chargerPaymentService: ChargerPaymentService

    val energyProviderService: EnergyProviderService

    val chargerSessionService: ChargerSessionService

    val chargerShareService: ChargerShareService

    val galteRoService: PrivorioGalteRoService

    val bradaTraService: BradaTraService

    val chargerContractService: ChargerContractService

    val chargerQueryService: ChargerQueryService

    val userService: UserService

    val notificationsService: NotificationsService

    val userManagementService: UserManagementService

    val chargerLookupService: ChargerLookupService

    val caldeRioService: CaldeRioService

    val bluetoothScanService: BluetoothScanService

    val billingReportService: BillingReportService
}
