package app.di6;

import app.login.usecase.ForgotPasswordUseCase;
import app.onboarding4.OnboardingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgotPasswordUseCaseFactory implements Factory<ForgotPasswordUseCase> {
  /**
   * The only dependency is the onboarding repository, handed straight to UseCaseModule.
   */
  public static ForgotPasswordUseCase provide(OnboardingRepository onboardingRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createAccountUseCase(onboardingRepository));
  }
}
