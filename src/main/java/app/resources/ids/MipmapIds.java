/*
 * Holds fourteen int identifiers, all set by the static block on the class's first initialization.
 */
package app.resources.ids;

public final class MipmapIds {

	public static int mipmap_a;

	public static int mipmap_b;

	public static int mipmap_c;

	public static int mipmap_d;

	public static int mipmap_e;

	public static int mipmap_f;

	public static int mipmap_g;

	public static int mipmap_h;

	public static int mipmap_i;

	public static int mipmap_j;

	public static int mipmap_k;

	public static int mipmap_l;

	public static int mipmap_m;

	public static int mipmap_n;

	/**
	 * The constructor sets nothing, because all state is static.
	 */
	public MipmapIds() {
	}

	static {
		// The values rise with the letter, from mipmap_a at 0x7f080280 to mipmap_n at 0x7f080507,
		// and no two are equal.
		mipmap_a = (int) 0x7f080280L;
		mipmap_b = (int) 0x7f0802e6L;
		mipmap_c = (int) 0x7f080424L;
		mipmap_d = (int) 0x7f0804b9L;
		mipmap_e = (int) 0x7f0804cdL;
		mipmap_f = (int) 0x7f0804cfL;
		mipmap_g = (int) 0x7f0804e3L;
		mipmap_h = (int) 0x7f0804e4L;
		mipmap_i = (int) 0x7f0804e5L;
		mipmap_j = (int) 0x7f0804eeL;
		mipmap_k = (int) 0x7f0804efL;
		mipmap_l = (int) 0x7f0804f1L;
		mipmap_m = (int) 0x7f0804f7L;
		mipmap_n = (int) 0x7f080507L;
	}
}
