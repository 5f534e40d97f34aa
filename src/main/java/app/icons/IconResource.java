package app.icons;

import com.privorio.R;

/** Resource ids read by name. */
public final class IconResource {
    private IconResource() {}

    public static final int StoriesIcon = R.drawable.stories_icon;
}
