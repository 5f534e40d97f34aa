package app.di6;

import password.api.ChangePasswordApi;
import password.repository.ChangePasswordRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChangePasswordRepositoryFactory implements Factory<ChangePasswordRepository> {
  private final Provider<ChangePasswordApi> changePasswordApiProvider;

  public ChangePasswordRepositoryFactory(Provider<ChangePasswordApi> changePasswordApiProvider) {
    this.changePasswordApiProvider = changePasswordApiProvider;
  }

  @Override
  public ChangePasswordRepository get() {
    return provide(changePasswordApiProvider.get());
  }

  public static ChangePasswordRepositoryFactory create(
      Provider<ChangePasswordApi> changePasswordApiProvider) {
    return new ChangePasswordRepositoryFactory(changePasswordApiProvider);
  }

  /**
   * The repository is built over the change password API passed in.
   */
  public static ChangePasswordRepository provide(ChangePasswordApi changePasswordApi) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChangePasswordRepository(changePasswordApi));
  }
}
