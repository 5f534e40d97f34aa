/*
 * Holds forty-six int identifiers in two name groups, all assigned by one static block when the
 * class first initializes.
 */
package app.resources.ids;

/**
 * The fields are public and not final. Each read therefore happens at run time, any code may
 * reassign them, and they cannot be used as switch case labels.
 */
public final class StringIds {

	/**
	 * The declarations are in shuffled letter order, but the static block assigns by name, so
	 * neither order changes any value.
	 */
	public static int string_o;

	public static int string_q;

	public static int string_p;

	public static int string_r;

	public static int string_s;

	public static int string_g;

	public static int string_i;

	public static int string_a;

	public static int string_h;

	public static int string_c;

	public static int string_e;

	public static int string_f;

	public static int string_b;

	public static int string_l;

	public static int string_d;

	public static int string_m;

	public static int string_k;

	public static int string_j;

	public static int string_u;

	public static int string_v;

	public static int string_w;

	public static int string_t;

	public static int string_z;

	public static int string_x;

	public static int string_y;

	public static int string_n;

	public static int stringA;

	public static int stringB;

	public static int stringC;

	public static int stringD;

	public static int stringE;

	public static int stringF;

	public static int stringG;

	public static int stringH;

	public static int stringI;

	public static int stringJ;

	public static int stringK;

	public static int stringL;

	public static int stringM;

	public static int stringN;

	public static int stringO;

	public static int stringP;

	public static int stringQ;

	public static int stringR;

	public static int stringS;

	public static int stringT;

	static {
		// The stringA group continues where the lowercase group stops: string_z is 0x7f1307a2 and
		// stringA is 0x7f1307a3.
		stringA = (int) 0x7f1307a3L;
		stringB = (int) 0x7f1307a4L;
		stringC = (int) 0x7f1307a5L;
		stringD = (int) 0x7f1307a6L;
		stringE = (int) 0x7f1307a7L;
		stringF = (int) 0x7f1307a8L;
		stringG = (int) 0x7f1307a9L;
		stringH = (int) 0x7f1307aaL;
		stringI = (int) 0x7f1307abL;
		stringJ = (int) 0x7f1307adL;
		stringK = (int) 0x7f1307b1L;
		stringL = (int) 0x7f1307b2L;
		stringM = (int) 0x7f1307b3L;
		stringN = (int) 0x7f1307b4L;
		stringO = (int) 0x7f1307b5L;
		stringP = (int) 0x7f1307b6L;
		stringQ = (int) 0x7f1307b7L;
		stringR = (int) 0x7f1307b8L;
		// stringS and stringT break away from the tight run before them, jumping to 0x7f13081c and
		// 0x7f130aaf after stringR at 0x7f1307b8.
		stringS = (int) 0x7f13081cL;
		stringT = (int) 0x7f130aafL;
		// string_a to string_z rise with the letter, from 0x7f1300f4 to 0x7f1307a2, and every
		// value in the class is distinct.
		string_a = (int) 0x7f1300f4L;
		string_b = (int) 0x7f130123L;
		string_c = (int) 0x7f130124L;
		string_d = (int) 0x7f130125L;
		string_e = (int) 0x7f130309L;
		string_f = (int) 0x7f1304deL;
		string_g = (int) 0x7f130543L;
		string_h = (int) 0x7f130643L;
		string_i = (int) 0x7f1306a4L;
		string_j = (int) 0x7f1306fcL;
		string_k = (int) 0x7f1306fdL;
		string_l = (int) 0x7f1306feL;
		string_m = (int) 0x7f130785L;
		string_n = (int) 0x7f13078eL;
		string_o = (int) 0x7f13078fL;
		string_p = (int) 0x7f130790L;
		string_q = (int) 0x7f130791L;
		string_r = (int) 0x7f130792L;
		string_s = (int) 0x7f130793L;
		string_t = (int) 0x7f130796L;
		string_u = (int) 0x7f130798L;
		string_v = (int) 0x7f13079eL;
		string_w = (int) 0x7f13079fL;
		string_x = (int) 0x7f1307a0L;
		string_y = (int) 0x7f1307a1L;
		string_z = (int) 0x7f1307a2L;
	}
}
