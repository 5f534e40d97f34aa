package app.di6;

import app.login.usecase.ForgotPasswordUseCase;
import app.onboarding4.OnboardingRepository;

import YG.e_2;
import YG.i_2;

public final class ForgotPasswordUseCaseFactory implements e_2<ForgotPasswordUseCase> {
  /**
   * The only dependency is the onboarding repository, handed straight to UseCaseModule.
   */
  public static ForgotPasswordUseCase provide(OnboardingRepository onboardingRepository) {
    return i_2.d(UseCaseModule.INSTANCE.createAccountUseCase(onboardingRepository));
  }
}
