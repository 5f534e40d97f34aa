/*
 * Holds four int identifiers with consecutive values, 0x7f020020 to 0x7f020023, assigned when the
 * class initializes.
 */
package app.resources.ids;

public final class DrawableIds {

	public static int drawable_a;

	public static int drawable_b;

	public static int drawable_c;

	public static int drawable_d;

	static {
		drawable_a = (int) 0x7f020020L;
		drawable_b = (int) 0x7f020021L;
		drawable_c = (int) 0x7f020022L;
		drawable_d = (int) 0x7f020023L;
	}
}
