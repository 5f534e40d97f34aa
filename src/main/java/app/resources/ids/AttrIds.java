/*
 * Holds four int identifiers with consecutive values, 0x7f01001f through 0x7f010022, set when the
 * class initializes.
 */
package app.resources.ids;

public final class AttrIds {

	public static int attr_a;

	public static int attr_b;

	public static int attr_c;

	public static int attr_d;

	static {
		attr_a = (int) 0x7f01001fL;
		attr_b = (int) 0x7f010020L;
		attr_c = (int) 0x7f010021L;
		attr_d = (int) 0x7f010022L;
	}
}
