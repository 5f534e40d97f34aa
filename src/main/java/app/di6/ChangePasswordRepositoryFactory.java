package app.di6;

import password.api.ChangePasswordApi;
import password.repository.ChangePasswordRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordRepositoryFactory implements Factory<ChangePasswordRepository> {
  /**
   * The repository is built over the change password API passed in.
   */
  public static ChangePasswordRepository provide(ChangePasswordApi changePasswordApi) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChangePasswordRepository(changePasswordApi));
  }
}
