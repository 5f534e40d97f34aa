package app.di5;

/**
 * Layout identifiers, static and non-final like ViewIds, so each read happens at run time and any
 * field can be reassigned. By value the order is a–z, A–Z, a0–z0, then A0–O0. No rows exist from
 * P0 onward.
 */
public final class LayoutIds {
	/**
	 * A, at 2131558455, follows z at 2131558454 with no gap between the rows.
	 */
	public static int A = 2131558455;
	public static int A0 = 2131558764;
	public static int B = 2131558456;
	public static int B0 = 2131558765;
	public static int C = 2131558457;
	public static int C0 = 2131558766;
	public static int D = 2131558458;
	public static int D0 = 2131558768;
	public static int E = 2131558459;
	public static int E0 = 2131558769;
	public static int F = 2131558460;
	public static int F0 = 2131558770;
	public static int G = 2131558461;
	public static int G0 = 2131558772;
	public static int H = 2131558462;
	public static int H0 = 2131558773;
	public static int I = 2131558463;
	public static int I0 = 2131558774;
	public static int J = 2131558464;
	/**
	 * J0 is 58 above I0 (2131558832 − 2131558774). No field holds the numbers between.
	 */
	public static int J0 = 2131558832;
	public static int K = 2131558465;
	public static int K0 = 2131558843;
	public static int L = 2131558466;
	public static int L0 = 2131558844;
	public static int M = 2131558467;
	public static int M0 = 2131558845;
	public static int N = 2131558468;
	public static int N0 = 2131558856;
	public static int O = 2131558469;
	public static int O0 = 2131558859;
	public static int P = 2131558470;
	public static int Q = 2131558472;
	public static int R = 2131558473;
	public static int S = 2131558474;
	public static int T = 2131558475;
	public static int U = 2131558476;
	public static int V = 2131558477;
	public static int W = 2131558479;
	public static int X = 2131558480;
	public static int Y = 2131558488;
	public static int Z = 2131558491;
	public static int a = 2131558428;
	public static int a0 = 2131558492;
	public static int b = 2131558429;
	public static int b0 = 2131558493;
	public static int c = 2131558430;
	public static int c0 = 2131558573;
	public static int d = 2131558431;
	public static int d0 = 2131558577;
	public static int e = 2131558432;
	public static int e0 = 2131558578;
	public static int f = 2131558433;
	public static int f0 = 2131558579;
	public static int g = 2131558434;
	public static int g0 = 2131558580;
	public static int h = 2131558435;
	public static int h0 = 2131558582;
	public static int i = 2131558436;
	public static int i0 = 2131558597;
	public static int j = 2131558437;
	public static int j0 = 2131558598;
	public static int k = 2131558438;
	public static int k0 = 2131558599;
	public static int l = 2131558439;
	public static int l0 = 2131558601;
	public static int m = 2131558440;
	public static int m0 = 2131558602;
	public static int n = 2131558441;
	public static int n0 = 2131558603;
	public static int o = 2131558442;
	public static int o0 = 2131558604;
	public static int p = 2131558443;
	public static int p0 = 2131558727;
	public static int q = 2131558444;
	public static int q0 = 2131558735;
	public static int r = 2131558445;
	public static int r0 = 2131558754;
	public static int s = 2131558446;
	public static int s0 = 2131558755;
	public static int t = 2131558447;
	public static int t0 = 2131558756;
	/**
	 * u, at 2131558449, skips 2131558448, which no field here holds.
	 */
	public static int u = 2131558449;
	public static int u0 = 2131558757;
	public static int v = 2131558450;
	public static int v0 = 2131558758;
	public static int w = 2131558451;
	public static int w0 = 2131558760;
	public static int x = 2131558452;
	public static int x0 = 2131558761;
	public static int y = 2131558453;
	public static int y0 = 2131558762;
	public static int z = 2131558454;
	public static int z0 = 2131558763;
}
