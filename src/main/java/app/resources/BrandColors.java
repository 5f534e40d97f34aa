/*
 * The three ids point into R.raw: the saving, sync and upload animations.
 */
package app.resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class BrandColors {
    private BrandColors() {}

    public static final int savingAnimation = R.raw.saving_animation;
    public static final int syncAnimation = R.raw.sync_animation;
    public static final int uploadAnimation = R.raw.upload_animation;
}
