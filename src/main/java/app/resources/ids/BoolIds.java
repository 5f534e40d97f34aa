/*
 * Holds sixteen int identifiers, all assigned by the static block on the class's first
 * initialization.
 */
package app.resources.ids;

public final class BoolIds {

	public static int bool_a;

	public static int bool_b;

	public static int bool_c;

	public static int bool_d;

	public static int bool_e;

	public static int bool_f;

	public static int bool_g;

	public static int bool_h;

	public static int bool_i;

	public static int bool_j;

	public static int bool_k;

	public static int bool_l;

	public static int bool_m;

	public static int bool_n;

	public static int bool_o;

	public static int bool_p;

	/**
	 * Creating an instance sets nothing, because every field is static and shared.
	 */
	public BoolIds() {
	}

	static {
		// Each long literal is below 0x7fffffff, so the int cast keeps its value unchanged
		// (0x7f0600b0L becomes 0x7f0600b0). The values rise from bool_a to bool_p with no repeats.
		bool_a = (int) 0x7f0600b0L;
		bool_b = (int) 0x7f0600ccL;
		bool_c = (int) 0x7f0600d0L;
		bool_d = (int) 0x7f0600d1L;
		bool_e = (int) 0x7f0600d2L;
		bool_f = (int) 0x7f0600d3L;
		bool_g = (int) 0x7f060395L;
		bool_h = (int) 0x7f060396L;
		bool_i = (int) 0x7f060397L;
		bool_j = (int) 0x7f060398L;
		bool_k = (int) 0x7f060399L;
		bool_l = (int) 0x7f06039eL;
		bool_m = (int) 0x7f0603beL;
		bool_n = (int) 0x7f0603d9L;
		bool_o = (int) 0x7f0603daL;
		bool_p = (int) 0x7f0603ddL;
	}
}
