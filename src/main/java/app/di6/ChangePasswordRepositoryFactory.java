/*
 * Turns an SdkChangePasswordDataSource into the ChangePasswordRepository binding via
 * AppModule.provideChangePasswordRepository.
 */
package app.di6;

import changepasswordsource.SdkChangePasswordDataSource;
import changepassword.repository.ChangePasswordRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChangePasswordRepositoryFactory implements Factory<ChangePasswordRepository> {
  /**
   * Despite the field name, this provides the SdkChangePasswordDataSource, not a separate API
   * object.
   */
  private final Provider<SdkChangePasswordDataSource> changePasswordApiProvider;

  public ChangePasswordRepositoryFactory(Provider<SdkChangePasswordDataSource> changePasswordApiProvider) {
    this.changePasswordApiProvider = changePasswordApiProvider;
  }

  @Override
  public ChangePasswordRepository get() {
    // Each call resolves the data source and wraps it in a repository from the module.
    return provide(changePasswordApiProvider.get());
  }

  public static ChangePasswordRepositoryFactory create(
      Provider<SdkChangePasswordDataSource> changePasswordApiProvider) {
    return new ChangePasswordRepositoryFactory(changePasswordApiProvider);
  }

  public static ChangePasswordRepository provide(SdkChangePasswordDataSource changePasswordApi) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChangePasswordRepository(changePasswordApi));
  }
}
