/*
 * Exposes the charger SDK's services as separate provider functions, so a caller can ask for one
 * service without knowing where it lives. ChargerSdkInitializer is the root: it yields both the
 * ChargerSdk and the identity SDK. Every charger service is then read from
 * ChargerSdk.sessionManager, while the account and auth services come from the identity SDK.
 * Nothing is cached here, and each call reads the property again.
 */
package app.di6

import account.service.AccountService
import app.account.PrivorioSdk as IdentitySdk
import app.auth4.AuthService
import app.charger.service.BillingReportService
import app.charger.service.BluetoothScanService
import app.charger.service.ChargerContractService
import app.charger.service.BradaTraService
import app.charger.service.CaldeRioService
import app.charger.service.ChargerLookupService
import app.charger.service.ChargerPaymentService
import app.charger.service.ChargerQueryService
import app.charger.service.ChargerService
import app.charger.service.ChargerSessionService
import app.charger.service.ChargerShareService
import app.charger.service.CountryService
import app.charger.service.EnergyProviderService
import app.charger.service.PrivorioGalteRoService as GalteRoService
import app.charger.service.NotificationsService
import app.charger.service.UserManagementService
import app.charger.service.UserService
import sdk.core.ChargerSdk
import sdk.init.ChargerSdkInitializer

object ChargerProviders {

    /**
     * Like every ChargerSdk-based provider in this object, this reads through sessionManager when
     * called, so it returns whatever service instance the session manager holds at that moment.
     */
    fun provideChargerPaymentService(chargerSdk: ChargerSdk): ChargerPaymentService =
        chargerSdk.sessionManager.chargerPaymentService

    /**
     * The account and auth providers take the identity SDK from providePrivorioId, not the
     * ChargerSdk.
     */
    fun provideAccountService(privorioId: IdentitySdk): AccountService =
        privorioId.accountSdk

    fun provideAuthService(privorioId: IdentitySdk): AuthService =
        privorioId.authSdk


    fun provideBluetoothScanService(chargerSdk: ChargerSdk): BluetoothScanService =
        chargerSdk.sessionManager.bluetoothScanService

    fun providePrivorioGalteRoService(chargerSdk: ChargerSdk): GalteRoService =
        chargerSdk.sessionManager.galteRoService

    /**
     * Reads sdkConfigurator from the initializer. All the sessionManager-based providers take this
     * result as their input, so it has to be obtained before any of them can be called.
     */
    fun provideChargerSdk(provider: ChargerSdkInitializer): ChargerSdk =
        provider.sdkConfigurator

    /**
     * The name does not match the return type, and the same holds for provideSdkAlriNor,
     * provideSdkCalbeRix and provideSdkQuadaVo. Find these by the service type they return.
     */
    fun provideSdkSolveLia(chargerSdk: ChargerSdk): ChargerQueryService =
        chargerSdk.sessionManager.chargerQueryService

    fun provideChargerService(chargerSdk: ChargerSdk): ChargerService =
        chargerSdk.sessionManager.chargerService

    fun provideSdkAlriNor(chargerSdk: ChargerSdk): ChargerContractService =
        chargerSdk.sessionManager.chargerContractService

    fun provideSdkCalbeRix(chargerSdk: ChargerSdk): CountryService =
        chargerSdk.sessionManager.countryService

    fun provideEnergyProviderService(chargerSdk: ChargerSdk): EnergyProviderService =
        chargerSdk.sessionManager.energyProviderService

    /**
     * Uses the same initializer as provideChargerSdk but reads chargerConfigurator. The result
     * feeds provideAccountService and provideAuthService.
     */
    fun providePrivorioId(provider: ChargerSdkInitializer): IdentitySdk =
        provider.chargerConfigurator

    fun provideUserManagementService(chargerSdk: ChargerSdk): UserManagementService =
        chargerSdk.sessionManager.userManagementService

    fun provideNotificationsService(chargerSdk: ChargerSdk): NotificationsService =
        chargerSdk.sessionManager.notificationsService

    fun provideBradaTraService(chargerSdk: ChargerSdk): BradaTraService =
        chargerSdk.sessionManager.bradaTraService

    fun provideBillingReportService(chargerSdk: ChargerSdk): BillingReportService =
        chargerSdk.sessionManager.billingReportService

    fun provideChargerSessionService(chargerSdk: ChargerSdk): ChargerSessionService =
        chargerSdk.sessionManager.chargerSessionService


    fun provideChargerLookupService(chargerSdk: ChargerSdk): ChargerLookupService =
        chargerSdk.sessionManager.chargerLookupService

    fun provideSdkQuadaVo(chargerSdk: ChargerSdk): CaldeRioService =
        chargerSdk.sessionManager.caldeRioService

    fun provideChargerShareService(chargerSdk: ChargerSdk): ChargerShareService =
        chargerSdk.sessionManager.chargerShareService

    fun provideUserService(chargerSdk: ChargerSdk): UserService =
        chargerSdk.sessionManager.userService
}
