/*
 * Two styleable arrays with their indices: ILLUSTRATION_BOX with four and LOADING_MESSAGE with
 * three. Each index only addresses the TypedArray obtained with its own array.
 */
package resources;

import com.privorio.R;

/** Resource ids read by name. */
public final class Styleable {
    private Styleable() {}

    /**
     * This is declared before its array, which has no effect, because each field reads R on its
     * own.
     */
    public static final int ILLUSTRATION_ANIMATION = R.styleable.ILLUSTRATION_BOX_ILLUSTRATION_ANIMATION;
    public static final int[] ILLUSTRATION_BOX = R.styleable.ILLUSTRATION_BOX;
    public static final int ILLUSTRATION_IMAGE = R.styleable.ILLUSTRATION_BOX_ILLUSTRATION_IMAGE;
    public static final int ILLUSTRATION_MESSAGE = R.styleable.ILLUSTRATION_BOX_ILLUSTRATION_MESSAGE;
    public static final int ILLUSTRATION_TITLE = R.styleable.ILLUSTRATION_BOX_ILLUSTRATION_TITLE;
    public static final int[] LOADING_MESSAGE = R.styleable.LOADING_MESSAGE;
    public static final int LOADING_MESSAGE_ANIMATION = R.styleable.LOADING_MESSAGE_ANIMATION;
    public static final int LOADING_MESSAGE_TEXT = R.styleable.LOADING_MESSAGE_TEXT;
    public static final int LOADING_MESSAGE_TITLE = R.styleable.LOADING_MESSAGE_TITLE;
}
