/*
 * Holds seventy-four int identifiers in three name groups, all set by one static block when the
 * class first initializes.
 */
package app.resources.ids;

/**
 * The fields are public and not final. They are read at run time instead of being inlined, cannot
 * be switch case labels, and may be overwritten by any code.
 */
public final class ThemeIds {

	/**
	 * A trailing 0 names a separate field, not a variant: theme_a is 0x7f040034 while theme_a0 is
	 * 0x7f040453.
	 */
	public static int theme_a;

	public static int theme_a0;

	public static int theme_b;

	public static int theme_b0;

	public static int theme_c;

	public static int theme_c0;

	public static int theme_d;

	public static int theme_d0;

	public static int theme_e;

	public static int theme_e0;

	public static int theme_f;

	public static int theme_f0;

	public static int theme_g;

	public static int theme_g0;

	public static int theme_h;

	public static int theme_h0;

	public static int theme_i;

	public static int theme_i0;

	public static int theme_j;

	public static int theme_j0;

	public static int theme_k;

	public static int theme_k0;

	public static int theme_l;

	public static int theme_l0;

	public static int theme_m;

	public static int theme_m0;

	public static int theme_n;

	public static int theme_n0;

	public static int theme_o;

	public static int theme_o0;

	public static int theme_p;

	public static int theme_p0;

	public static int theme_q;

	public static int theme_q0;

	public static int theme_r;

	public static int theme_r0;

	public static int theme_s;

	public static int theme_s0;

	public static int theme_t;

	public static int theme_t0;

	public static int theme_u;

	public static int theme_u0;

	public static int theme_v;

	public static int theme_v0;

	/**
	 * From theme_w on, the declarations have no 0-suffixed partner; the 0-suffixed group covers
	 * only a to v, twenty-two fields.
	 */
	public static int theme_w;

	public static int theme_x;

	public static int theme_y;

	public static int theme_z;

	/**
	 * The uppercase group fills the value range between the two lowercase groups: theme_z is
	 * 0x7f0402c9, themeA is 0x7f0402ca, themeZ is 0x7f040432 and theme_a0 is 0x7f040453.
	 */
	public static int themeA;

	public static int themeB;

	public static int themeC;

	public static int themeD;

	public static int themeE;

	public static int themeF;

	public static int themeG;

	public static int themeH;

	public static int themeI;

	public static int themeJ;

	public static int themeK;

	public static int themeL;

	public static int themeM;

	public static int themeN;

	public static int themeO;

	public static int themeP;

	public static int themeQ;

	public static int themeR;

	public static int themeS;

	public static int themeT;

	public static int themeU;

	public static int themeV;

	public static int themeW;

	public static int themeX;

	public static int themeY;

	public static int themeZ;

	static {
		// The assignment order here differs from the declaration order, which does not matter
		// because no assignment reads another field. themeA through themeZ are assigned first and
		// begin with 0x7f04, like every other value in the class.
		themeA = (int) 0x7f0402caL;
		themeB = (int) 0x7f04034aL;
		themeC = (int) 0x7f040385L;
		themeD = (int) 0x7f04038aL;
		themeE = (int) 0x7f04038bL;
		themeF = (int) 0x7f04038eL;
		themeG = (int) 0x7f040398L;
		themeH = (int) 0x7f040399L;
		themeI = (int) 0x7f04039eL;
		themeJ = (int) 0x7f0403a0L;
		themeK = (int) 0x7f0403aeL;
		themeL = (int) 0x7f04041cL;
		themeM = (int) 0x7f04041fL;
		themeN = (int) 0x7f040420L;
		themeO = (int) 0x7f040422L;
		themeP = (int) 0x7f040423L;
		themeQ = (int) 0x7f040424L;
		themeR = (int) 0x7f040425L;
		themeS = (int) 0x7f040426L;
		themeT = (int) 0x7f04042aL;
		themeU = (int) 0x7f04042bL;
		themeV = (int) 0x7f04042cL;
		themeW = (int) 0x7f04042eL;
		themeX = (int) 0x7f04042fL;
		themeY = (int) 0x7f040431L;
		themeZ = (int) 0x7f040432L;
		// Taken as theme_a to theme_z, themeA to themeZ, then theme_a0 to theme_v0, the values
		// strictly increase from 0x7f040034 to 0x7f04061f, so no two fields are equal.
		theme_a = (int) 0x7f040034L;
		theme_a0 = (int) 0x7f040453L;
		theme_b = (int) 0x7f040046L;
		theme_b0 = (int) 0x7f0404b8L;
		theme_c = (int) 0x7f040062L;
		theme_c0 = (int) 0x7f040537L;
		theme_d = (int) 0x7f04007dL;
		theme_d0 = (int) 0x7f040538L;
		theme_e = (int) 0x7f0400a3L;
		theme_e0 = (int) 0x7f040539L;
		theme_f = (int) 0x7f0400a4L;
		theme_f0 = (int) 0x7f04053aL;
		theme_g = (int) 0x7f0400a6L;
		theme_g0 = (int) 0x7f040557L;
		theme_h = (int) 0x7f0400f1L;
		theme_h0 = (int) 0x7f040558L;
		theme_i = (int) 0x7f04010fL;
		theme_i0 = (int) 0x7f040559L;
		theme_j = (int) 0x7f04011cL;
		theme_j0 = (int) 0x7f04055aL;
		theme_k = (int) 0x7f040141L;
		theme_k0 = (int) 0x7f04055bL;
		theme_l = (int) 0x7f040142L;
		theme_l0 = (int) 0x7f04055cL;
		theme_m = (int) 0x7f040144L;
		theme_m0 = (int) 0x7f04055dL;
		theme_n = (int) 0x7f040146L;
		theme_n0 = (int) 0x7f04057fL;
		theme_o = (int) 0x7f040154L;
		theme_o0 = (int) 0x7f04059cL;
		theme_p = (int) 0x7f040156L;
		theme_p0 = (int) 0x7f0405abL;
		theme_q = (int) 0x7f04015dL;
		theme_q0 = (int) 0x7f0405bdL;
		theme_r = (int) 0x7f040164L;
		theme_r0 = (int) 0x7f0405caL;
		theme_s = (int) 0x7f04016cL;
		theme_s0 = (int) 0x7f0405ddL;
		theme_t = (int) 0x7f040201L;
		theme_t0 = (int) 0x7f0405e8L;
		theme_u = (int) 0x7f040203L;
		theme_u0 = (int) 0x7f04061aL;
		theme_v = (int) 0x7f040204L;
		theme_v0 = (int) 0x7f04061fL;
		// theme_w to theme_z close the lowercase group at 0x7f040205, 0x7f040208, 0x7f040255 and
		// 0x7f0402c9. Each is assigned alone because it has no 0-suffixed partner.
		theme_w = (int) 0x7f040205L;
		theme_x = (int) 0x7f040208L;
		theme_y = (int) 0x7f040255L;
		theme_z = (int) 0x7f0402c9L;
	}
}
