/*
 * Holds fifty-nine int identifiers: fifty-eight set by the static block from literals, plus
 * bottomSheet copied from another class's field.
 */
package app.resources.ids;

import com.privorio.R;

/**
 * The fields are public and not final, so callers read them at run time, cannot use them as switch
 * case labels, and may overwrite them.
 */
public final class ViewIds {

	public static int view_a;

	/**
	 * The 0 suffix marks a separate field, not a variant: view_a is 0x7f0a014b and view_a0 is
	 * 0x7f0a0704.
	 */
	public static int view_a0;

	public static int view_b;

	public static int view_b0;

	public static int view_c;

	public static int view_c0;

	public static int view_d;

	public static int view_d0;

	public static int view_e;

	public static int view_e0;

	public static int view_f;

	public static int view_f0;

	/**
	 * Only a through f have a 0-suffixed partner; from view_g onward the lowercase fields stand
	 * alone.
	 */
	public static int view_g;

	public static int view_h;

	public static int view_i;

	public static int view_j;

	public static int view_k;

	public static int view_l;

	public static int view_m;

	public static int view_n;

	public static int view_o;

	public static int view_p;

	public static int view_q;

	public static int view_r;

	public static int view_s;

	public static int view_t;

	public static int view_u;

	public static int view_v;

	public static int view_w;

	public static int view_x;

	public static int view_y;

	public static int view_z;

	public static int viewA;

	public static int viewB;

	public static int viewC;

	public static int viewD;

	public static int viewE;

	public static int viewF;

	public static int viewG;

	public static int viewH;

	public static int viewI;

	public static int viewJ;

	public static int viewK;

	public static int viewL;

	public static int viewM;

	public static int viewN;

	public static int viewO;

	public static int viewP;

	public static int viewQ;

	public static int viewR;

	public static int viewS;

	public static int viewT;

	public static int viewU;

	public static int viewV;

	public static int viewW;

	public static int viewX;

	public static int viewY;

	public static int viewZ;

	static {
		// viewA picks up right after the lowercase group: view_z is 0x7f0a0591 and viewA is
		// 0x7f0a0592.
		viewA = (int) 0x7f0a0592L;
		viewB = (int) 0x7f0a0593L;
		viewC = (int) 0x7f0a0594L;
		viewD = (int) 0x7f0a0597L;
		viewE = (int) 0x7f0a0598L;
		viewF = (int) 0x7f0a0599L;
		viewG = (int) 0x7f0a059aL;
		viewH = (int) 0x7f0a059eL;
		viewI = (int) 0x7f0a05a0L;
		viewJ = (int) 0x7f0a05a2L;
		viewK = (int) 0x7f0a05a3L;
		viewL = (int) 0x7f0a05a4L;
		viewM = (int) 0x7f0a05adL;
		viewN = (int) 0x7f0a05aeL;
		viewO = (int) 0x7f0a05afL;
		viewP = (int) 0x7f0a05b0L;
		viewQ = (int) 0x7f0a05b1L;
		viewR = (int) 0x7f0a05b2L;
		viewS = (int) 0x7f0a0654L;
		viewT = (int) 0x7f0a0680L;
		viewU = (int) 0x7f0a069aL;
		viewV = (int) 0x7f0a069bL;
		viewW = (int) 0x7f0a06feL;
		viewX = (int) 0x7f0a06ffL;
		viewY = (int) 0x7f0a0702L;
		viewZ = (int) 0x7f0a0703L;
		// Read as view_a to view_z, viewA to viewZ, then view_a0 to view_f0, the values strictly
		// increase from 0x7f0a014b to 0x7f0a077b, so each one is distinct.
		view_a = (int) 0x7f0a014bL;
		view_a0 = (int) 0x7f0a0704L;
		view_b = (int) 0x7f0a017aL;
		view_b0 = (int) 0x7f0a0705L;
		view_c = (int) 0x7f0a0187L;
		view_c0 = (int) 0x7f0a0706L;
		view_d = (int) 0x7f0a023eL;
		view_d0 = (int) 0x7f0a0707L;
		view_e = (int) 0x7f0a0270L;
		view_e0 = (int) 0x7f0a0736L;
		view_f = (int) 0x7f0a02a6L;
		view_f0 = (int) 0x7f0a077bL;
		view_g = (int) 0x7f0a02a8L;
		view_h = (int) 0x7f0a02a9L;
		view_i = (int) 0x7f0a039dL;
		view_j = (int) 0x7f0a041cL;
		view_k = (int) 0x7f0a0558L;
		view_l = (int) 0x7f0a0559L;
		view_m = (int) 0x7f0a055aL;
		view_n = (int) 0x7f0a055dL;
		view_o = (int) 0x7f0a055fL;
		view_p = (int) 0x7f0a0560L;
		view_q = (int) 0x7f0a0562L;
		view_r = (int) 0x7f0a0569L;
		view_s = (int) 0x7f0a0588L;
		view_t = (int) 0x7f0a058aL;
		view_u = (int) 0x7f0a058bL;
		view_v = (int) 0x7f0a058cL;
		view_w = (int) 0x7f0a058dL;
		view_x = (int) 0x7f0a058fL;
		view_y = (int) 0x7f0a0590L;
		view_z = (int) 0x7f0a0591L;
	}


	/**
	 * Static initializers run in textual order, so this copy of R.id.bottom_sheet is made after
	 * the static block. Being a plain int, it keeps the value read at that moment.
	 */
	public static int bottomSheet = R.id.bottom_sheet;
}
