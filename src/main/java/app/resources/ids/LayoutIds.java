/*
 * Holds twenty-seven int identifiers, assigned by the static block when the class first
 * initializes.
 */
package app.resources.ids;

/**
 * The field declarations are out of letter order, but the static block assigns each field by name,
 * so the order of declarations affects no value.
 */
public final class LayoutIds {

	public static int layout_a;

	public static int layout_f;

	public static int layout_b;

	public static int layout_g;

	public static int layout_c;

	public static int layout_d;

	public static int layout_h;

	public static int layoutA;

	public static int layout_e;

	public static int layout_i;

	public static int layout_m;

	public static int layout_o;

	public static int layout_n;

	public static int layout_t;

	public static int layout_p;

	public static int layout_x;

	public static int layout_z;

	public static int layout_y;

	public static int layout_j;

	public static int layout_s;

	public static int layout_w;

	public static int layout_u;

	public static int layout_l;

	public static int layout_r;

	public static int layout_q;

	public static int layout_k;

	public static int layout_v;

	/**
	 * The constructor only allows instantiation and touches no field.
	 */
	public LayoutIds() {
	}

	static {
		// layoutA is assigned first yet holds the largest value, 0x7f0d0134, which is above
		// layout_z at 0x7f0d012d.
		layoutA = (int) 0x7f0d0134L;
		// From layout_a to layout_z the values rise with the letter, from 0x7f0d008c to
		// 0x7f0d012d. There are gaps, such as layout_i at 0x7f0d009a followed by layout_j at
		// 0x7f0d00ea.
		layout_a = (int) 0x7f0d008cL;
		layout_b = (int) 0x7f0d008dL;
		layout_c = (int) 0x7f0d008eL;
		layout_d = (int) 0x7f0d008fL;
		layout_e = (int) 0x7f0d0090L;
		layout_f = (int) 0x7f0d0091L;
		layout_g = (int) 0x7f0d0098L;
		layout_h = (int) 0x7f0d0099L;
		layout_i = (int) 0x7f0d009aL;
		layout_j = (int) 0x7f0d00eaL;
		layout_k = (int) 0x7f0d00ebL;
		layout_l = (int) 0x7f0d00ecL;
		layout_m = (int) 0x7f0d00eeL;
		layout_n = (int) 0x7f0d00efL;
		layout_o = (int) 0x7f0d00f0L;
		layout_p = (int) 0x7f0d011dL;
		layout_q = (int) 0x7f0d011eL;
		layout_r = (int) 0x7f0d011fL;
		layout_s = (int) 0x7f0d0121L;
		layout_t = (int) 0x7f0d0123L;
		layout_u = (int) 0x7f0d0126L;
		layout_v = (int) 0x7f0d0127L;
		layout_w = (int) 0x7f0d0128L;
		layout_x = (int) 0x7f0d0129L;
		layout_y = (int) 0x7f0d012cL;
		layout_z = (int) 0x7f0d012dL;
	}
}
