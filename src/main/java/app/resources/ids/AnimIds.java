/*
 * Holds one int identifier, set once when the class first initializes.
 */
package app.resources.ids;

public final class AnimIds {

	public static int anim_a;

	static {
		anim_a = (int) 0x7f110016L;
	}
}
