package app.injection;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import app.charger.service.UserManagementService;
import app.chargers.data.ChargersCloudDataSource;
import app.errors.CommonMapper;
import app.mapping.ChargerMapper;
import app.usergroups.GetAuthUserGroupResolver;
import app.usergroups.UserGroupsCloudDataSource;
import app.users.request.UserEntityMapper;

/**
 * Produces a UserManagementService by passing six dependencies to the module. Each dependency is
 * fetched from its provider on every get call, and this class keeps no built service.
 */
public final class SessionFactory implements e_2<UserManagementService> {
    private final j_2<CommonMapper> commonMapperProvider;
    private final ConnectivityConfig module;
    private final j_2<UserEntityMapper> userEntityMapperProvider;
    /**
     * uiProvider holds the GetAuthUserGroupResolver provider and vehicleProvider holds the
     * UserGroupsCloudDataSource provider, as the constructor assigns them.
     */
    private final j_2<GetAuthUserGroupResolver> uiProvider;
    private final j_2<ChargerMapper> chargerMapperProvider;
    private final j_2<UserGroupsCloudDataSource> vehicleProvider;
    private final j_2<ChargersCloudDataSource> chargersDataSourceProvider;

    /**
     * The parameter order differs from the field order above. create follows this same order.
     */
    public SessionFactory(
            ConnectivityConfig connectivityConfig,
            j_2<UserGroupsCloudDataSource> userGroupsProvider,
            j_2<GetAuthUserGroupResolver> resolverProvider,
            j_2<CommonMapper> commonMapperProvider,
            j_2<ChargerMapper> chargerMapperProvider,
            j_2<ChargersCloudDataSource> chargersProvider,
            j_2<UserEntityMapper> userEntityMapperProvider) {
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
            j_2<UserGroupsCloudDataSource> userGroupsProvider,
            j_2<GetAuthUserGroupResolver> resolverProvider,
            j_2<CommonMapper> commonMapperProvider,
            j_2<ChargerMapper> chargerMapperProvider,
            j_2<ChargersCloudDataSource> chargersProvider,
            j_2<UserEntityMapper> userEntityMapperProvider) {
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
        // The six values reach the module in this sequence: user groups, resolver, common mapper,
        // charger mapper, chargers, user entity mapper.
        return i_2.d(connectivityConfig.provideUserManagementService(userGroupsCloudDataSource, getAuthUserGroupResolver, commonMapper, chargerMapper, chargersCloudDataSource, userEntityMapper));
    }

    @Override
    public UserManagementService get() {
        // Every provider's get runs on each call, evaluated left to right, matching the parameter
        // order of provideSession.
        return provideSession(this.module, this.vehicleProvider.get(), this.uiProvider.get(), this.commonMapperProvider.get(), this.chargerMapperProvider.get(), this.chargersDataSourceProvider.get(), this.userEntityMapperProvider.get());
    }
}
