/*
 * Assembles a UserManagementService by calling provideUserManagementService on a
 * ConnectivityConfig module with six dependencies, each pulled from its own provider when get
 * runs. The static provideSession does the same with ready-made values and throws if the module
 * returns null. Neither path keeps the result, so repeated calls go back to the providers and the
 * module each time.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.charger.service.UserManagementService;
import app.chargers.data.ChargersCloudDataSource;
import app.errors.CommonMapper;
import app.mapping.ChargerMapper;
import app.usergroups.GetAuthUserGroupResolver;
import app.usergroups.UserGroupsCloudDataSource;
import app.users.request.UserEntityMapper;

public final class SessionFactory implements Factory<UserManagementService> {
    private final Provider<CommonMapper> commonMapperProvider;
    /**
     * Held directly rather than through a Provider, so every get uses the same config object given
     * to the constructor.
     */
    private final ConnectivityConfig module;
    private final Provider<UserEntityMapper> userEntityMapperProvider;
    /**
     * Holds the GetAuthUserGroupResolver provider passed in as resolverProvider.
     */
    private final Provider<GetAuthUserGroupResolver> uiProvider;
    private final Provider<ChargerMapper> chargerMapperProvider;
    /**
     * Holds the UserGroupsCloudDataSource provider passed in as userGroupsProvider.
     */
    private final Provider<UserGroupsCloudDataSource> vehicleProvider;
    private final Provider<ChargersCloudDataSource> chargersDataSourceProvider;

    /**
     * Parameters arrive in the order provideSession takes its values. The assignments below place
     * each one into a field whose name may differ from the parameter's, so when adding a
     * dependency, match by type, not by name.
     */
    public SessionFactory(
            ConnectivityConfig connectivityConfig,
            Provider<UserGroupsCloudDataSource> userGroupsProvider,
            Provider<GetAuthUserGroupResolver> resolverProvider,
            Provider<CommonMapper> commonMapperProvider,
            Provider<ChargerMapper> chargerMapperProvider,
            Provider<ChargersCloudDataSource> chargersProvider,
            Provider<UserEntityMapper> userEntityMapperProvider) {
        this.module = connectivityConfig;
        this.vehicleProvider = userGroupsProvider;
        this.uiProvider = resolverProvider;
        this.commonMapperProvider = commonMapperProvider;
        this.chargerMapperProvider = chargerMapperProvider;
        this.chargersDataSourceProvider = chargersProvider;
        this.userEntityMapperProvider = userEntityMapperProvider;
    }

    public static SessionFactory create(
            ConnectivityConfig connectivityConfig,
            Provider<UserGroupsCloudDataSource> userGroupsProvider,
            Provider<GetAuthUserGroupResolver> resolverProvider,
            Provider<CommonMapper> commonMapperProvider,
            Provider<ChargerMapper> chargerMapperProvider,
            Provider<ChargersCloudDataSource> chargersProvider,
            Provider<UserEntityMapper> userEntityMapperProvider) {
        // A static alias for the constructor, taking the same arguments in the same order.
        return new SessionFactory(connectivityConfig, userGroupsProvider, resolverProvider, commonMapperProvider, chargerMapperProvider, chargersProvider, userEntityMapperProvider);
    }

    public static UserManagementService provideSession(
            ConnectivityConfig connectivityConfig,
            UserGroupsCloudDataSource userGroupsCloudDataSource,
            GetAuthUserGroupResolver getAuthUserGroupResolver,
            CommonMapper commonMapper,
            ChargerMapper chargerMapper,
            ChargersCloudDataSource chargersCloudDataSource,
            UserEntityMapper userEntityMapper) {
        // Any null coming back from the module ends in an exception, never in a null service.
        return Preconditions.checkNotNullFromProvides(connectivityConfig.provideUserManagementService(userGroupsCloudDataSource, getAuthUserGroupResolver, commonMapper, chargerMapper, chargersCloudDataSource, userEntityMapper));
    }

    @Override
    public UserManagementService get() {
        // Java evaluates arguments left to right, so the providers are asked in this order: user
        // groups, resolver, common mapper, charger mapper, chargers data source, user entity
        // mapper. A provider that throws stops the ones after it from being called.
        return provideSession(this.module, this.vehicleProvider.get(), this.uiProvider.get(), this.commonMapperProvider.get(), this.chargerMapperProvider.get(), this.chargersDataSourceProvider.get(), this.userEntityMapperProvider.get());
    }
}
