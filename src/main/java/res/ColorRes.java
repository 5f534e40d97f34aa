/*
 * Re-exports R.color ids as static fields; each holds the same id as the R.color entry it is
 * assigned from.
 */
package res;

import com.privorio.R;

/** Resource ids read by name. */
public final class ColorRes {
    private ColorRes() {}

    /**
     * Upper-case K, L, M, N, O and Q hold the same ids as lower-case k, l, m, n, o and q below, so
     * K == k.
     */
    public static final int K = R.color.k;
    public static final int L = R.color.l;
    public static final int M = R.color.m;
    public static final int N = R.color.n;
    public static final int O = R.color.o;
    /**
     * P and T read R.color.p and R.color.t, which have no lower-case field in this class.
     */
    public static final int P = R.color.p;
    public static final int Q = R.color.q;
    public static final int T = R.color.t;
    public static final int card_message_background = R.color.card_message_background;
    public static final int f = R.color.f;
    public static final int g = R.color.g;
    public static final int h = R.color.h;
    public static final int i = R.color.i;
    public static final int j = R.color.j;
    public static final int j0 = R.color.j0;
    public static final int k = R.color.k;
    public static final int k0 = R.color.k0;
    public static final int l = R.color.l;
    public static final int l0 = R.color.l0;
    public static final int m = R.color.m;
    public static final int m0 = R.color.m0;
    public static final int n = R.color.n;
    public static final int n0 = R.color.n0;
    public static final int o = R.color.o;
    public static final int q = R.color.q;
    public static final int s = R.color.s;
    public static final int v = R.color.v;
    public static final int w = R.color.w;
    public static final int x = R.color.x;
}
