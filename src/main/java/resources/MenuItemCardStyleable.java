/*
 * The attributes array and its three indices, subtitle, title and type, used to read one custom
 * view's XML attributes from a TypedArray.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class MenuItemCardStyleable {
    private MenuItemCardStyleable() {}

    public static final int[] attributes = R.styleable.attributes;
    public static final int subtitle = R.styleable.attributes_subtitle;
    public static final int title = R.styleable.attributes_title;
    public static final int type = R.styleable.attributes_type;
}
