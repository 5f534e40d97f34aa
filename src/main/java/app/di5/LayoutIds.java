/*
 * Collects layout values as int fields: 93 hold int literals and 70 copy values from
 * com.privorio.R.layout when the class is first initialized. Every field is public, static and not
 * final, so any code may reassign one at runtime and later readers see the new value. For the same
 * reason none is a compile-time constant usable as a switch case label. The class has no methods;
 * callers read the fields directly.
 */
package app.di5;


/**
 * Being final it cannot be subclassed, but with no constructor declared the default public one
 * still permits instances, which hold nothing since every member is static.
 */
public final class LayoutIds {
	/**
	 * Names interleave in source order, but the values rise strictly when read as a to z, A to Z,
	 * a0 to z0, then A0 to O0; for example z = 2131558454 is followed by A = 2131558455, and Z =
	 * 2131558491 by a0 = 2131558492, so no two literal fields share a value.
	 */
	public static int A = 2131558455;
	/**
	 * Each 0-suffixed field sits directly after its single-letter partner in source but holds a
	 * value far above it, for example A0 = 2131558764 against A = 2131558455.
	 */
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
	/**
	 * a holds the smallest literal in the class, 2131558428, while O0, listed first among the
	 * 0-suffixed fields above, holds the largest, 2131558859.
	 */
	public static int a = 2131558428;
	public static int a0 = 2131558492;
	public static int b = 2131558429;
	public static int b0 = 2131558493;
	public static int c = 2131558430;
	/**
	 * The steps between neighbours are not always one: b0 = 2131558493 jumps to c0 = 2131558573,
	 * and t = 2131558447 goes to u = 2131558449, so no field's value can be computed from the
	 * previous one by adding one.
	 */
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

	/**
	 * From here each field copies an int out of com.privorio.R.layout instead of using a literal;
	 * the copy is taken once during static initialization, so reassigning either side afterwards
	 * leaves the other unchanged.
	 */
	public static int appBarForm = com.privorio.R.layout.app_bar_form;
	public static int appBarStub = com.privorio.R.layout.app_bar_stub;
	/**
	 * Names mix camelCase and snake_case and need not match the layout they read: app_bar_labels
	 * keeps the layout name, while appBarForm reads app_bar_form.
	 */
	public static int app_bar_labels = com.privorio.R.layout.app_bar_labels;
	public static int badgeStatus = com.privorio.R.layout.badge_status;
	public static int batteryLabels = com.privorio.R.layout.battery_labels;
	public static int buttonAppBar = com.privorio.R.layout.button_app_bar;
	public static int button_cells = com.privorio.R.layout.button_cells;
	public static int cameraScreen = com.privorio.R.layout.camera_screen;
	public static int cardItem = com.privorio.R.layout.card_item;
	public static int cardLabel = com.privorio.R.layout.card_label;
	public static int cardTwoLabel = com.privorio.R.layout.card_two_label;
	public static int carousel = com.privorio.R.layout.carousel;
	public static int cell = com.privorio.R.layout.cell;
	public static int cell2 = com.privorio.R.layout.cell2;
	public static int cellList = com.privorio.R.layout.cell_list;
	public static int cellList3 = com.privorio.R.layout.cell_list3;
	public static int cellRecycler = com.privorio.R.layout.cell_recycler;
	public static int cell_detail = com.privorio.R.layout.cell_detail;
	/**
	 * cell_list starts equal to cellList, as both read R.layout.cell_list; since neither is final,
	 * assigning one does not update the other, so code that mixes the two names can see different
	 * values.
	 */
	public static int cell_list = com.privorio.R.layout.cell_list;
	public static int cell_list_features = com.privorio.R.layout.cell_list_features;
	public static int cellsAppBar = com.privorio.R.layout.cells_app_bar;
	public static int chartScreen = com.privorio.R.layout.chart_screen;
	public static int customToast = com.privorio.R.layout.custom_toast;
	public static int datePickerScreen = com.privorio.R.layout.date_picker_screen;
	public static int detail_screen = com.privorio.R.layout.detail_screen;
	public static int dropdownAppBar = com.privorio.R.layout.dropdown_app_bar;
	public static int dropdownLabel = com.privorio.R.layout.dropdown_label;
	public static int form = com.privorio.R.layout.form;
	public static int formScreen = com.privorio.R.layout.form_screen;
	/**
	 * Same pairing as cellList and cell_list: formScreen and form_screen both start from
	 * R.layout.form_screen.
	 */
	public static int form_screen = com.privorio.R.layout.form_screen;
	public static int form_screen2 = com.privorio.R.layout.form_screen2;
	public static int fourCell = com.privorio.R.layout.four_cell;
	public static int fragmentContainer = com.privorio.R.layout.fragment_container;
	public static int fragmentContainer3 = com.privorio.R.layout.fragment_container3;
	public static int fragmentContainer4 = com.privorio.R.layout.fragment_container4;
	public static int fragmentHost = com.privorio.R.layout.fragment_host;
	public static int frameCell = com.privorio.R.layout.frame_cell;
	public static int frameThreeView = com.privorio.R.layout.frame_three_view;
	public static int frame_app_bar = com.privorio.R.layout.frame_app_bar;
	public static int gridCodeConfig = com.privorio.R.layout.grid_code_config;
	public static int gridCodeRows = com.privorio.R.layout.grid_code_rows;
	public static int guidelineLabels = com.privorio.R.layout.guideline_labels;
	public static int illustration = com.privorio.R.layout.illustration;
	public static int illustrationBox = com.privorio.R.layout.illustration_box;
	public static int illustrationButtons = com.privorio.R.layout.illustration_buttons;
	public static int illustrationRecycler = com.privorio.R.layout.illustration_recycler;
	public static int illustration_2 = com.privorio.R.layout.illustration_2;
	/**
	 * illustration_box and illustrationBox likewise both start from R.layout.illustration_box.
	 */
	public static int illustration_box = com.privorio.R.layout.illustration_box;
	public static int imageButtonLabel = com.privorio.R.layout.image_button_label;
	public static int imageLabels = com.privorio.R.layout.image_labels;
	public static int includeTextField = com.privorio.R.layout.include_text_field;
	public static int info_list = com.privorio.R.layout.info_list;
	public static int label = com.privorio.R.layout.label;
	public static int labelsScroll = com.privorio.R.layout.labels_scroll;
	public static int locationForm = com.privorio.R.layout.location_form;
	public static int locationPicker = com.privorio.R.layout.location_picker;
	public static int main = com.privorio.R.layout.main;
	public static int multiRow = com.privorio.R.layout.multi_row;
	public static int navigationBar = com.privorio.R.layout.navigation_bar;
	public static int nestedRecycler = com.privorio.R.layout.nested_recycler;
	public static int pinCode = com.privorio.R.layout.pin_code;
	public static int plainView = com.privorio.R.layout.plain_view;
	public static int radio_choice = com.privorio.R.layout.radio_choice;
	public static int scanQr = com.privorio.R.layout.scan_qr;
	public static int scheduleSettings = com.privorio.R.layout.schedule_settings;
	public static int scrollForm = com.privorio.R.layout.scroll_form;
	public static int segmented_list = com.privorio.R.layout.segmented_list;
	public static int summary = com.privorio.R.layout.summary;
	public static int tabbedPager = com.privorio.R.layout.tabbed_pager;
	/**
	 * The class has no static block, so these initializers alone set the fields, in declaration
	 * order, the first time the class is initialized.
	 */
	public static int twoLabel = com.privorio.R.layout.two_label;
}
