/*
 * String and drawable ids for the story pages, mixed in one class: topTitle, then a title and
 * description for primary through quinary. Icons exist only for secondary through quinary, so
 * there is no primaryIcon here.
 */
package stories;

import com.privorio.R;

/** Resource ids read by name. */
public final class StoryResources {
    private StoryResources() {}

    public static final int primaryDescription = R.string.primary_description;
    public static final int primaryTitle = R.string.primary_title;
    public static final int quaternaryDescription = R.string.quaternary_description;
    /**
     * A drawable id, unlike the string ids around it, so resolve it with getDrawable, not
     * getString.
     */
    public static final int quaternaryIcon = R.drawable.quaternary_icon;
    public static final int quaternaryTitle = R.string.quaternary_title;
    public static final int quinaryDescription = R.string.quinary_description;
    public static final int quinaryIcon = R.drawable.quinary_icon;
    public static final int quinaryTitle = R.string.quinary_title;
    public static final int secondaryDescription = R.string.secondary_description;
    public static final int secondaryIcon = R.drawable.secondary_icon;
    public static final int secondaryTitle = R.string.secondary_title;
    public static final int tertiaryDescription = R.string.tertiary_description;
    public static final int tertiaryIcon = R.drawable.tertiary_icon;
    public static final int tertiaryTitle = R.string.tertiary_title;
    public static final int topTitle = R.string.top_title;
}
