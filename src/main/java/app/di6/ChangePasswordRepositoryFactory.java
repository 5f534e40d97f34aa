package app.di6;

import password.api.ChangePasswordApi;
import password.repository.ChangePasswordRepository;

import YG.e_2;
import YG.i_2;

public final class ChangePasswordRepositoryFactory implements e_2<ChangePasswordRepository> {
  /**
   * The repository is built over the change password API passed in.
   */
  public static ChangePasswordRepository provide(ChangePasswordApi changePasswordApi) {
    return i_2.d(AppModule.INSTANCE.provideChangePasswordRepository(changePasswordApi));
  }
}
