/*
 * Holds ninety-four int identifiers in four name groups, all assigned by one static block when the
 * class first initializes, so no reader sees them before they are set.
 */
package app.resources.ids;

/**
 * The fields are public and not final, so they are not compile-time constants. Callers read them
 * at run time instead of inlining them, they cannot serve as switch case labels, and any code may
 * overwrite them.
 */
public final class DimenIds {

	/**
	 * A trailing 0 marks a separate field, not a variant of the unsuffixed one: dimen_a is
	 * 0x7f0700a4 while dimen_a0 is 0x7f070309.
	 */
	public static int dimen_a;

	public static int dimen_a0;

	public static int dimen_b;

	public static int dimen_b0;

	public static int dimen_c;

	public static int dimen_c0;

	public static int dimen_d;

	public static int dimen_d0;

	public static int dimen_e;

	public static int dimen_e0;

	public static int dimen_f;

	public static int dimen_f0;

	public static int dimen_g;

	public static int dimen_g0;

	public static int dimen_h;

	public static int dimen_h0;

	public static int dimen_i;

	public static int dimen_i0;

	public static int dimen_j;

	public static int dimen_j0;

	public static int dimen_k;

	public static int dimen_k0;

	public static int dimen_l;

	public static int dimen_l0;

	public static int dimen_m;

	public static int dimen_m0;

	public static int dimen_n;

	public static int dimen_n0;

	public static int dimen_o;

	public static int dimen_o0;

	public static int dimen_p;

	public static int dimen_p0;

	public static int dimen_q;

	public static int dimen_q0;

	public static int dimen_r;

	public static int dimen_r0;

	public static int dimen_s;

	public static int dimen_s0;

	public static int dimen_t;

	public static int dimen_t0;

	public static int dimen_u;

	public static int dimen_u0;

	public static int dimen_v;

	public static int dimen_v0;

	public static int dimen_w;

	public static int dimen_w0;

	public static int dimen_x;

	public static int dimen_x0;

	public static int dimen_y;

	public static int dimen_y0;

	public static int dimen_z;

	public static int dimen_z0;

	/**
	 * In value, the uppercase fields sit between the lowercase ones and the 0-suffixed ones:
	 * dimen_z is 0x7f070188, dimenA is 0x7f07018a, dimenZ is 0x7f070308 and dimen_a0 is
	 * 0x7f070309.
	 */
	public static int dimenA;

	public static int dimenA0;

	public static int dimenB;

	public static int dimenB0;

	public static int dimenC;

	public static int dimenC0;

	public static int dimenD;

	public static int dimenD0;

	public static int dimenE;

	public static int dimenE0;

	public static int dimenF;

	public static int dimenF0;

	public static int dimenG;

	public static int dimenG0;

	public static int dimenH;

	public static int dimenH0;

	public static int dimenI;

	public static int dimenI0;

	public static int dimenJ;

	public static int dimenJ0;

	public static int dimenK;

	public static int dimenK0;

	public static int dimenL;

	public static int dimenL0;

	public static int dimenM;

	public static int dimenM0;

	public static int dimenN;

	public static int dimenN0;

	public static int dimenO;

	public static int dimenO0;

	public static int dimenP;

	public static int dimenP0;

	/**
	 * Only the letters A to P carry a 0-suffixed partner; dimenQ through dimenZ stand alone, so
	 * the two uppercase groups hold 26 and 16 fields.
	 */
	public static int dimenQ;

	public static int dimenR;

	public static int dimenS;

	public static int dimenT;

	public static int dimenU;

	public static int dimenV;

	public static int dimenW;

	public static int dimenX;

	public static int dimenY;

	public static int dimenZ;

	static {
		// The assignments run in a different order from the declarations, uppercase first. That
		// order has no effect, because no assignment reads another field.
		dimenA = (int) 0x7f07018aL;
		// Every value in this block starts with 0x7f07 and none repeats, so no two fields compare
		// equal.
		dimenA0 = (int) 0x7f0703a2L;
		dimenB = (int) 0x7f07018cL;
		dimenB0 = (int) 0x7f0703a5L;
		dimenC = (int) 0x7f07018dL;
		dimenC0 = (int) 0x7f0703a7L;
		dimenD = (int) 0x7f0701e8L;
		dimenD0 = (int) 0x7f0703abL;
		dimenE = (int) 0x7f07025aL;
		dimenE0 = (int) 0x7f0703acL;
		dimenF = (int) 0x7f070277L;
		dimenF0 = (int) 0x7f0703adL;
		dimenG = (int) 0x7f070278L;
		dimenG0 = (int) 0x7f0703aeL;
		dimenH = (int) 0x7f07027eL;
		dimenH0 = (int) 0x7f0703afL;
		dimenI = (int) 0x7f0702c2L;
		dimenI0 = (int) 0x7f0703b0L;
		dimenJ = (int) 0x7f0702c3L;
		dimenJ0 = (int) 0x7f0703b2L;
		dimenK = (int) 0x7f0702c4L;
		dimenK0 = (int) 0x7f0703b8L;
		dimenL = (int) 0x7f0702caL;
		dimenL0 = (int) 0x7f0703bfL;
		dimenM = (int) 0x7f0702d2L;
		dimenM0 = (int) 0x7f0703c0L;
		dimenN = (int) 0x7f0702d3L;
		dimenN0 = (int) 0x7f0703c1L;
		dimenO = (int) 0x7f0702d4L;
		dimenO0 = (int) 0x7f0703c2L;
		dimenP = (int) 0x7f0702d5L;
		dimenP0 = (int) 0x7f0703c7L;
		dimenQ = (int) 0x7f0702d6L;
		dimenR = (int) 0x7f0702d7L;
		dimenS = (int) 0x7f0702d8L;
		dimenT = (int) 0x7f0702d9L;
		dimenU = (int) 0x7f0702daL;
		dimenV = (int) 0x7f0702dbL;
		dimenW = (int) 0x7f0702dfL;
		dimenX = (int) 0x7f0702e0L;
		dimenY = (int) 0x7f070307L;
		dimenZ = (int) 0x7f070308L;
		// Read in the order dimen_a to dimen_z, dimenA to dimenZ, dimen_a0 to dimen_z0, then
		// dimenA0 to dimenP0, the values strictly increase from 0x7f0700a4 to 0x7f0703c7. Sorting
		// the fields by value therefore gives that name order.
		dimen_a = (int) 0x7f0700a4L;
		dimen_a0 = (int) 0x7f070309L;
		dimen_b = (int) 0x7f0700a5L;
		dimen_b0 = (int) 0x7f07030aL;
		dimen_c = (int) 0x7f0700a6L;
		dimen_c0 = (int) 0x7f07030cL;
		dimen_d = (int) 0x7f0700abL;
		dimen_d0 = (int) 0x7f07030dL;
		dimen_e = (int) 0x7f0700acL;
		dimen_e0 = (int) 0x7f07030fL;
		dimen_f = (int) 0x7f0700aeL;
		dimen_f0 = (int) 0x7f070315L;
		dimen_g = (int) 0x7f0700afL;
		dimen_g0 = (int) 0x7f070335L;
		dimen_h = (int) 0x7f0700b3L;
		dimen_h0 = (int) 0x7f070336L;
		dimen_i = (int) 0x7f0700b7L;
		dimen_i0 = (int) 0x7f070338L;
		dimen_j = (int) 0x7f0700b8L;
		dimen_j0 = (int) 0x7f07033cL;
		dimen_k = (int) 0x7f0700bdL;
		dimen_k0 = (int) 0x7f07033dL;
		dimen_l = (int) 0x7f0700ccL;
		dimen_l0 = (int) 0x7f07033eL;
		dimen_m = (int) 0x7f0700cdL;
		dimen_m0 = (int) 0x7f070349L;
		dimen_n = (int) 0x7f0700d0L;
		dimen_n0 = (int) 0x7f07034aL;
		dimen_o = (int) 0x7f0700d2L;
		dimen_o0 = (int) 0x7f07034bL;
		dimen_p = (int) 0x7f0700d3L;
		dimen_p0 = (int) 0x7f07034cL;
		dimen_q = (int) 0x7f070147L;
		dimen_q0 = (int) 0x7f07034dL;
		dimen_r = (int) 0x7f070148L;
		dimen_r0 = (int) 0x7f07034eL;
		dimen_s = (int) 0x7f07014bL;
		dimen_s0 = (int) 0x7f070364L;
		dimen_t = (int) 0x7f07014cL;
		dimen_t0 = (int) 0x7f070366L;
		dimen_u = (int) 0x7f07014dL;
		dimen_u0 = (int) 0x7f070378L;
		dimen_v = (int) 0x7f070150L;
		dimen_v0 = (int) 0x7f070383L;
		dimen_w = (int) 0x7f070154L;
		dimen_w0 = (int) 0x7f070384L;
		dimen_x = (int) 0x7f070156L;
		dimen_x0 = (int) 0x7f070385L;
		dimen_y = (int) 0x7f070165L;
		dimen_y0 = (int) 0x7f070397L;
		dimen_z = (int) 0x7f070188L;
		// dimen_z0, at 0x7f07039c, is the last lowercase value; the uppercase 0-suffixed group
		// starts above it with dimenA0 at 0x7f0703a2.
		dimen_z0 = (int) 0x7f07039cL;
	}
}
