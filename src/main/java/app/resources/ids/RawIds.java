/*
 * Holds three int identifiers, 0x7f0b0003, 0x7f0b002b and 0x7f0b0037, set at class initialization.
 */
package app.resources.ids;

public final class RawIds {

	public static int raw_a;

	public static int raw_b;

	public static int raw_c;

	public RawIds() {
	}

	static {
		raw_a = (int) 0x7f0b0003L;
		raw_b = (int) 0x7f0b002bL;
		raw_c = (int) 0x7f0b0037L;
	}
}
