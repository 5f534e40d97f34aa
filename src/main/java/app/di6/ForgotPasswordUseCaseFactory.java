/*
 * Creates ForgotPasswordUseCase from an OnboardingRepository through
 * UseCaseModule.createAccountUseCase.
 */
package app.di6;

import app.login.usecase.ForgotPasswordUseCase;
import app.onboarding4.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ForgotPasswordUseCaseFactory implements Factory<ForgotPasswordUseCase> {
  /**
   * The repository is looked up on each get() call.
   */
  private final Provider<OnboardingRepository> onboardingRepositoryProvider;

  public ForgotPasswordUseCaseFactory(Provider<OnboardingRepository> onboardingRepositoryProvider) {
    this.onboardingRepositoryProvider = onboardingRepositoryProvider;
  }

  @Override
  public ForgotPasswordUseCase get() {
    // Each call resolves the repository and asks the module for a use case over it.
    return provide(onboardingRepositoryProvider.get());
  }

  public static ForgotPasswordUseCaseFactory create(
      Provider<OnboardingRepository> onboardingRepositoryProvider) {
    return new ForgotPasswordUseCaseFactory(onboardingRepositoryProvider);
  }

  public static ForgotPasswordUseCase provide(OnboardingRepository onboardingRepository) {
    // The module method is named createAccountUseCase, but its result serves as
    // ForgotPasswordUseCase; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createAccountUseCase(onboardingRepository));
  }
}
