package app.onboarding4

import com.privorio.onboarding.presentation.OnboardingSlide

/**
 * Interface for managing onboarding steps in the application.
 *
 * Provides methods to retrieve different sets of onboarding slides
 * for various phases of the onboarding process.
 */
interface OnboardingSteps {
  /**
   * Returns the onboarding slides for the welcome phase.
   *
   * @return List of OnboardingSlide objects for the welcome phase
   */
  fun getWelcomeSteps(): List<OnboardingSlide>

  /**
   * Returns the onboarding slides for the login phase.
   *
   * @return List of OnboardingSlide objects for the login phase
   */
  fun getLoginSteps(): List<OnboardingSlide>

  /**
   * Returns the onboarding slides for the account activation phase.
   *
   * @return List of OnboardingSlide objects for the activation phase
   */
  fun getActivationSteps(): List<OnboardingSlide>

  /**
   * Returns the onboarding slides for the payment setup phase.
   *
   * @return List of OnboardingSlide objects for the payment phase
   */
  fun getPaymentSteps(): List<OnboardingSlide>

  /**
   * Returns the onboarding slides for the completion phase.
   *
   * @return List of OnboardingSlide objects for the completion phase
   */
  fun getCompletionSteps(): List<OnboardingSlide>
}
