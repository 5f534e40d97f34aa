/*
 * Dagger factory that assembles a ServiceLocator from eleven injected dependencies: charger
 * session, country, sharing, user management, the galteRo and caldeRio services, energy provider,
 * payment, the ChargerRepository, Bluetooth scanning and charger lookup. The constructor or the
 * static create stores the providers. Each get() resolves every provider and hands the results to
 * newInstance, which calls the ServiceLocator constructor. newInstance can also be called directly
 * when the dependencies are already at hand, bypassing the providers.
 */
package app.charger3;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.charger.service.BluetoothScanService;
import app.charger.service.ChargerLookupService;
import app.charger.service.CaldeRioService;
import app.charger.service.ChargerPaymentService;
import app.charger.service.ChargerSessionService;
import app.charger.service.ChargerShareService;
import app.charger.service.CountryService;
import app.charger.service.EnergyProviderService;
import app.charger.service.UserManagementService;
import app.charger.service.PrivorioGalteRoService;

public final class ProviderBundleFactory implements Factory<ServiceLocator> {
   /**
    * These fields are held unresolved until get(), so no service is requested while the graph is
    * being wired. Each of the eleven fields feeds exactly one ServiceLocator argument.
    */
   private final Provider<ChargerSessionService> chargerSessionServiceProvider;
   private final Provider<CountryService> countryServiceProvider;
   private final Provider<ChargerShareService> chargerShareServiceProvider;
   private final Provider<UserManagementService> userManagementServiceProvider;
   private final Provider<PrivorioGalteRoService> galteRoServiceProvider;
   private final Provider<CaldeRioService> caldeRioServiceProvider;
   private final Provider<EnergyProviderService> energyProviderServiceProvider;
   private final Provider<ChargerPaymentService> chargerPaymentServiceProvider;
   private final Provider<ChargerRepository> chargerRepositoryProvider;
   private final Provider<BluetoothScanService> bluetoothScanServiceProvider;
   private final Provider<ChargerLookupService> chargerLookupServiceProvider;

   /**
    * Only stores the providers and resolves nothing here, so a dependency that cannot yet be built
    * raises no error until get() runs.
    */
   public ProviderBundleFactory(
      Provider<ChargerSessionService> chargerSessionServiceProvider,
      Provider<CountryService> countryServiceProvider,
      Provider<ChargerShareService> chargerShareServiceProvider,
      Provider<UserManagementService> userManagementServiceProvider,
      Provider<PrivorioGalteRoService> galteRoServiceProvider,
      Provider<CaldeRioService> caldeRioServiceProvider,
      Provider<EnergyProviderService> energyProviderServiceProvider,
      Provider<ChargerPaymentService> chargerPaymentServiceProvider,
      Provider<ChargerRepository> chargerRepositoryProvider,
      Provider<BluetoothScanService> bluetoothScanServiceProvider,
      Provider<ChargerLookupService> chargerLookupServiceProvider
   ) {
      this.chargerSessionServiceProvider = chargerSessionServiceProvider;
      this.countryServiceProvider = countryServiceProvider;
      this.chargerShareServiceProvider = chargerShareServiceProvider;
      this.userManagementServiceProvider = userManagementServiceProvider;
      this.galteRoServiceProvider = galteRoServiceProvider;
      this.caldeRioServiceProvider = caldeRioServiceProvider;
      this.energyProviderServiceProvider = energyProviderServiceProvider;
      this.chargerPaymentServiceProvider = chargerPaymentServiceProvider;
      this.chargerRepositoryProvider = chargerRepositoryProvider;
      this.bluetoothScanServiceProvider = bluetoothScanServiceProvider;
      this.chargerLookupServiceProvider = chargerLookupServiceProvider;
   }

   /**
    * Static entry point with the same parameters in the same order as the constructor. It adds no
    * checks or caching and returns a new factory.
    */
   public static ProviderBundleFactory create(
      Provider<ChargerSessionService> chargerSessionServiceProvider,
      Provider<CountryService> countryServiceProvider,
      Provider<ChargerShareService> chargerShareServiceProvider,
      Provider<UserManagementService> userManagementServiceProvider,
      Provider<PrivorioGalteRoService> galteRoServiceProvider,
      Provider<CaldeRioService> caldeRioServiceProvider,
      Provider<EnergyProviderService> energyProviderServiceProvider,
      Provider<ChargerPaymentService> chargerPaymentServiceProvider,
      Provider<ChargerRepository> chargerRepositoryProvider,
      Provider<BluetoothScanService> bluetoothScanServiceProvider,
      Provider<ChargerLookupService> chargerLookupServiceProvider
   ) {
      return new ProviderBundleFactory(
         chargerSessionServiceProvider,
         countryServiceProvider,
         chargerShareServiceProvider,
         userManagementServiceProvider,
         galteRoServiceProvider,
         caldeRioServiceProvider,
         energyProviderServiceProvider,
         chargerPaymentServiceProvider,
         chargerRepositoryProvider,
         bluetoothScanServiceProvider,
         chargerLookupServiceProvider
      );
   }

   /**
    * Arguments are passed to the ServiceLocator constructor by position, so this parameter order
    * must stay in step with that constructor's order.
    */
   public static ServiceLocator newInstance(
      ChargerSessionService chargerSessionService,
      CountryService countryService,
      ChargerShareService chargerShareService,
      UserManagementService userManagementService,
      PrivorioGalteRoService galteRoService,
      CaldeRioService caldeRioService,
      EnergyProviderService energyProviderService,
      ChargerPaymentService chargerPaymentService,
      ChargerRepository chargerRepository,
      BluetoothScanService bluetoothScanService,
      ChargerLookupService chargerLookupService
   ) {
      return new ServiceLocator(
         chargerSessionService,
         countryService,
         chargerShareService,
         userManagementService,
         galteRoService,
         caldeRioService,
         energyProviderService,
         chargerPaymentService,
         chargerRepository,
         bluetoothScanService,
         chargerLookupService
      );
   }

   /**
    * Calls every provider's get() in field order on each invocation and builds a new
    * ServiceLocator from the results. Whether the services inside are shared or newly made depends
    * on how each provider was bound, not on this factory.
    */
   @Override
   public ServiceLocator get() {
      return newInstance(
         this.chargerSessionServiceProvider.get(),
         this.countryServiceProvider.get(),
         this.chargerShareServiceProvider.get(),
         this.userManagementServiceProvider.get(),
         this.galteRoServiceProvider.get(),
         this.caldeRioServiceProvider.get(),
         this.energyProviderServiceProvider.get(),
         this.chargerPaymentServiceProvider.get(),
         this.chargerRepositoryProvider.get(),
         this.bluetoothScanServiceProvider.get(),
         this.chargerLookupServiceProvider.get()
      );
   }
}
