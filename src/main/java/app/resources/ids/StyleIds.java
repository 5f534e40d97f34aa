/*
 * Holds thirty-eight int identifiers, assigned by the static block when the class first
 * initializes.
 */
package app.resources.ids;

public final class StyleIds {

	/**
	 * The declarations follow no letter order. The static block assigns by name, so reordering the
	 * declarations changes no value.
	 */
	public static int style_j;

	public static int style_i;

	public static int style_k;

	public static int style_f;

	public static int style_g;

	public static int style_h;

	public static int style_a;

	public static int style_e;

	public static int style_d;

	public static int style_c;

	public static int style_b;

	public static int style_x;

	public static int style_r;

	public static int style_q;

	public static int style_s;

	public static int style_w;

	public static int style_m;

	public static int style_l;

	public static int style_n;

	public static int style_t;

	public static int style_o;

	public static int style_u;

	public static int style_v;

	public static int style_p;

	public static int style_y;

	public static int style_z;

	public static int styleH;

	public static int styleI;

	public static int styleJ;

	public static int styleK;

	public static int styleL;

	public static int styleA;

	public static int styleB;

	public static int styleC;

	public static int styleD;

	public static int styleE;

	public static int styleF;

	public static int styleG;

	/**
	 * The constructor sets nothing, because every field is static and shared across instances.
	 */
	public StyleIds() {
	}

	static {
		// styleA to styleL follow the lowercase group in value, starting at 0x7f1405c1, just above
		// style_z at 0x7f1405bd. None of the thirty-eight values repeats.
		styleA = (int) 0x7f1405c1L;
		styleB = (int) 0x7f1405c2L;
		styleC = (int) 0x7f1405c3L;
		styleD = (int) 0x7f1405c5L;
		styleE = (int) 0x7f1405c8L;
		styleF = (int) 0x7f1405c9L;
		styleG = (int) 0x7f1405caL;
		styleH = (int) 0x7f1405edL;
		styleI = (int) 0x7f1405efL;
		styleJ = (int) 0x7f140605L;
		styleK = (int) 0x7f14060dL;
		styleL = (int) 0x7f140611L;
		// The lowercase values mostly rise with the letter, but not everywhere: style_w is
		// 0x7f1405bb while style_x is 0x7f1405b7. Letter order therefore cannot be used to sort or
		// search these fields by value.
		style_a = (int) 0x7f140219L;
		style_b = (int) 0x7f140264L;
		style_c = (int) 0x7f1402c4L;
		style_d = (int) 0x7f140329L;
		style_e = (int) 0x7f140369L;
		style_f = (int) 0x7f14038eL;
		style_g = (int) 0x7f1403c1L;
		style_h = (int) 0x7f14049dL;
		style_i = (int) 0x7f1404deL;
		style_j = (int) 0x7f1404dfL;
		style_k = (int) 0x7f1404e0L;
		style_l = (int) 0x7f1404e2L;
		style_m = (int) 0x7f1404e6L;
		style_n = (int) 0x7f1404e7L;
		style_o = (int) 0x7f1404e8L;
		style_p = (int) 0x7f140571L;
		style_q = (int) 0x7f140573L;
		style_r = (int) 0x7f140576L;
		style_s = (int) 0x7f1405a0L;
		style_t = (int) 0x7f1405a1L;
		style_u = (int) 0x7f1405a9L;
		style_v = (int) 0x7f1405b5L;
		style_w = (int) 0x7f1405bbL;
		style_x = (int) 0x7f1405b7L;
		style_y = (int) 0x7f1405bcL;
		style_z = (int) 0x7f1405bdL;
	}
}
