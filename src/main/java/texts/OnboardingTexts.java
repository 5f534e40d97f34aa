/*
 * Holds the R.string ids of the onboarding title, top title and story description; callers resolve
 * each into text.
 */
package texts;

import com.privorio.R;

/** Resource ids read by name. */
public final class OnboardingTexts {
    private OnboardingTexts() {}

    public static final int storyDescription = R.string.onboarding_story_description;
    public static final int storyTitle = R.string.onboarding_story_title;
    public static final int topTitle = R.string.onboarding_top_title;
}
