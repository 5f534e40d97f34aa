/*
 * Builds fixed lists of onboarding slides, each pairing a drawable with title and description
 * string resources. There are four variants plus an empty one: basic holds steps 1 and 4, standard
 * holds 1 to 4, extended holds 1, 4 and 5, and all holds 1 to 5. Each property is lazy, so its
 * list is built on first access and the same instance is returned after that. These are mutable
 * ArrayLists, so a change made by one caller is seen by every later reader of that property on the
 * same OnboardingSteps object.
 */
package app.login

import app.resources.R
import com.privorio.onboarding.presentation.OnboardingSlide

class OnboardingSteps {
    
    /**
     * The default lazy mode is synchronized, so concurrent first reads still create only one list.
     */
    val basicSteps: ArrayList<OnboardingSlide> by lazy {
        createBasicSteps()
    }
    
    val standardSteps: ArrayList<OnboardingSlide> by lazy {
        createStandardSteps()
    }
    
    val extendedSteps: ArrayList<OnboardingSlide> by lazy {
        createExtendedSteps()
    }
    
    val allSteps: ArrayList<OnboardingSlide> by lazy {
        createAllSteps()
    }
    
    /**
     * Unlike the other properties, this one is typed as a read-only List.
     */
    val emptySteps: List<OnboardingSlide> by lazy {
        createEmptySteps()
    }
    
    private fun createBasicSteps(): ArrayList<OnboardingSlide> =
        arrayListOf(
            OnboardingSlide(R.drawable.onboarding_step_1, R.string.onboarding_step_1_title, R.string.onboarding_step_1_description),
            OnboardingSlide(R.drawable.onboarding_step_4, R.string.onboarding_step_4_title, R.string.onboarding_step_4_description),
        )
    
    private fun createStandardSteps(): ArrayList<OnboardingSlide> =
        arrayListOf(
            OnboardingSlide(R.drawable.onboarding_step_1, R.string.onboarding_step_1_title, R.string.onboarding_step_1_description),
            OnboardingSlide(R.drawable.onboarding_step_2, R.string.onboarding_step_2_title, R.string.onboarding_step_2_description),
            OnboardingSlide(R.drawable.onboarding_step_3, R.string.onboarding_step_3_title, R.string.onboarding_step_3_description),
            OnboardingSlide(R.drawable.onboarding_step_4, R.string.onboarding_step_4_title, R.string.onboarding_step_4_description),
        )
    
    /**
     * Step 5 is appended after the two-item list, giving three slides in the order 1, 4, 5.
     */
    private fun createExtendedSteps(): ArrayList<OnboardingSlide> {
        val items = arrayListOf(
            OnboardingSlide(R.drawable.onboarding_step_1, R.string.onboarding_step_1_title, R.string.onboarding_step_1_description),
            OnboardingSlide(R.drawable.onboarding_step_4, R.string.onboarding_step_4_title, R.string.onboarding_step_4_description),
        )
        items.add(OnboardingSlide(R.drawable.onboarding_step_5, R.string.onboarding_step_5_title, R.string.onboarding_step_5_description))
        return items
    }
    
    /**
     * Steps 1 to 4 come first and step 5 is appended, giving five slides in order.
     */
    private fun createAllSteps(): ArrayList<OnboardingSlide> {
        val items = arrayListOf(
            OnboardingSlide(R.drawable.onboarding_step_1, R.string.onboarding_step_1_title, R.string.onboarding_step_1_description),
            OnboardingSlide(R.drawable.onboarding_step_2, R.string.onboarding_step_2_title, R.string.onboarding_step_2_description),
            OnboardingSlide(R.drawable.onboarding_step_3, R.string.onboarding_step_3_title, R.string.onboarding_step_3_description),
            OnboardingSlide(R.drawable.onboarding_step_4, R.string.onboarding_step_4_title, R.string.onboarding_step_4_description),
        )
        items.add(OnboardingSlide(R.drawable.onboarding_step_5, R.string.onboarding_step_5_title, R.string.onboarding_step_5_description))
        return items
    }
    
    private fun createEmptySteps(): List<OnboardingSlide> =
        emptyList()
}
