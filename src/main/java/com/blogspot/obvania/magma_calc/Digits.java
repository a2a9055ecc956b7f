/*
 * Static lookup tables of drawable resource IDs for the calculator's buttons and display glyphs,
 * with no methods. Four button tables, one per colour set, each hold 33 entries in a shared slot
 * layout. A character table and four glyph tables of 15 entries each line up by position, so the
 * character at index i of array_get_char pairs with entry i of every glyph table. All arrays are
 * static, non-final and package-visible, so any class in the package can read or overwrite their
 * entries.
 */
package com.blogspot.obvania.magma_calc;

public class Digits {
	/**
	 * Yellow button images. Slot 0 is a backspace and slots 1 to 24 are the numbered digit images.
	 * Slots 25 and 32 hold the same menu image, 26 a big backspace, 27 plus-minus, and 28 to 31
	 * the memory keys mc, mr, m+ and m-. A new set needs all 33 slots in this order to match the
	 * other three tables.
	 */
	static int [] array_digits_yellow_id = {
		R.drawable.calc_00_backspace,
		R.drawable.calc_1_digits_yellow__01,
		R.drawable.calc_1_digits_yellow__02,
		R.drawable.calc_1_digits_yellow__03,
		R.drawable.calc_1_digits_yellow__04,
		R.drawable.calc_1_digits_yellow__05,
		R.drawable.calc_1_digits_yellow__06,
		R.drawable.calc_1_digits_yellow__07,
		R.drawable.calc_1_digits_yellow__08,
		R.drawable.calc_1_digits_yellow__09,
		R.drawable.calc_1_digits_yellow__10,
		R.drawable.calc_1_digits_yellow__11,
		R.drawable.calc_1_digits_yellow__12,
		R.drawable.calc_1_digits_yellow__13,
		R.drawable.calc_1_digits_yellow__14,
		R.drawable.calc_1_digits_yellow__15,
		R.drawable.calc_1_digits_yellow__16,
		R.drawable.calc_1_digits_yellow__17,
		R.drawable.calc_1_digits_yellow__18,
		R.drawable.calc_1_digits_yellow__19,
		R.drawable.calc_1_digits_yellow__20,
		R.drawable.calc_1_digits_yellow__21,
		R.drawable.calc_1_digits_yellow__22,
		R.drawable.calc_1_digits_yellow__23,
		R.drawable.calc_1_digits_yellow__24,
		R.drawable.calc_1_menu_blue,
		R.drawable.calc_00_backspace_big,
		R.drawable.calc_1_digits_plusminus,
		R.drawable.calc_1_digits_mc,
		R.drawable.calc_1_digits_mr,
		R.drawable.calc_1_digits_mplus,
		R.drawable.calc_1_digits_mminus,
		R.drawable.calc_1_menu_blue
	};
	/**
	 * Blue button images in the same 33-slot layout as the yellow table; slots 25 and 32 both hold
	 * the plain menu image.
	 */
	static int [] array_digits_blue_id = {
		R.drawable.calc_1_backspace,
		R.drawable.calc_1_digits_blue__01,
		R.drawable.calc_1_digits_blue__02,
		R.drawable.calc_1_digits_blue__03,
		R.drawable.calc_1_digits_blue__04,
		R.drawable.calc_1_digits_blue__05,
		R.drawable.calc_1_digits_blue__06,
		R.drawable.calc_1_digits_blue__07,
		R.drawable.calc_1_digits_blue__08,
		R.drawable.calc_1_digits_blue__09,
		R.drawable.calc_1_digits_blue__10,
		R.drawable.calc_1_digits_blue__11,
		R.drawable.calc_1_digits_blue__12,
		R.drawable.calc_1_digits_blue__13,
		R.drawable.calc_1_digits_blue__14,
		R.drawable.calc_1_digits_blue__15,
		R.drawable.calc_1_digits_blue__16,
		R.drawable.calc_1_digits_blue__17,
		R.drawable.calc_1_digits_blue__18,
		R.drawable.calc_1_digits_blue__19,
		R.drawable.calc_1_digits_blue__20,
		R.drawable.calc_1_digits_blue__21,
		R.drawable.calc_1_digits_blue__22,
		R.drawable.calc_1_digits_blue__23,
		R.drawable.calc_1_digits_blue__24,
		R.drawable.calc_1_menu,
		R.drawable.calc_blue_backspace_big,
		R.drawable.calc_1_digits_blue_plusminus,
		R.drawable.calc_1_digits_blue_mc,
		R.drawable.calc_1_digits_blue_mr,
		R.drawable.calc_1_digits_blue_mplus,
		R.drawable.calc_1_digits_blue_mminus,
		R.drawable.calc_1_menu
	};
	/**
	 * White button images. Slots 0 and 5 to 32 follow the yellow layout, while slots 1 to 4 hold
	 * the mc, mr, m+ and m- images also found at 28 to 31. Slot 1 and slot 28 both use the magenta
	 * mc image.
	 */
	static int [] array_digits_white_id = {
		R.drawable.calc_white_backspace,
		R.drawable.calc_magenta_digits_mc,
		R.drawable.calc_white_digits_mr,
		R.drawable.calc_white_digits_mplus,
		R.drawable.calc_white_digits_mminus,
		R.drawable.calc_1_digits_white__05,
		R.drawable.calc_1_digits_white__06,
		R.drawable.calc_1_digits_white__07,
		R.drawable.calc_1_digits_white__08,
		R.drawable.calc_1_digits_white__09,
		R.drawable.calc_1_digits_white__10,
		R.drawable.calc_1_digits_white__11,
		R.drawable.calc_1_digits_white__12,
		R.drawable.calc_1_digits_white__13,
		R.drawable.calc_1_digits_white__14,
		R.drawable.calc_1_digits_white__15,
		R.drawable.calc_1_digits_white__16,
		R.drawable.calc_1_digits_white__17,
		R.drawable.calc_1_digits_white__18,
		R.drawable.calc_1_digits_white__19,
		R.drawable.calc_1_digits_white__20,
		R.drawable.calc_1_digits_white__21,
		R.drawable.calc_1_digits_white__22,
		R.drawable.calc_1_digits_white__23,
		R.drawable.calc_1_digits_white__24,
		R.drawable.calc_white_menu,
		R.drawable.calc_1_digits_white__backspace,
		R.drawable.calc_white_digits_plusminus,
		R.drawable.calc_magenta_digits_mc,
		R.drawable.calc_white_digits_mr,
		R.drawable.calc_white_digits_mplus,
		R.drawable.calc_white_digits_mminus,
		R.drawable.calc_white_menu
	};
	/**
	 * Sky button images, laid out like the white table: slots 1 to 4 repeat the memory images at
	 * 28 to 31, and slots 25 and 32 use the magenta menu image.
	 */
	static int [] array_digits_sky_id = {
		R.drawable.calc_sky_backspace,
		R.drawable.calc_sky_digits_blue_mc,
		R.drawable.calc_sky_digits_blue_mr,
		R.drawable.calc_sky_digits_blue_mplus,
		R.drawable.calc_sky_digits_blue_mminus,
		R.drawable.calc_1_digits_sky__05,
		R.drawable.calc_1_digits_sky__06,
		R.drawable.calc_1_digits_sky__07,
		R.drawable.calc_1_digits_sky__08,
		R.drawable.calc_1_digits_sky__09,
		R.drawable.calc_1_digits_sky__10,
		R.drawable.calc_1_digits_sky__11,
		R.drawable.calc_1_digits_sky__12,
		R.drawable.calc_1_digits_sky__13,
		R.drawable.calc_1_digits_sky__14,
		R.drawable.calc_1_digits_sky__15,
		R.drawable.calc_1_digits_sky__16,
		R.drawable.calc_1_digits_sky__17,
		R.drawable.calc_1_digits_sky__18,
		R.drawable.calc_1_digits_sky__19,
		R.drawable.calc_1_digits_sky__20,
		R.drawable.calc_1_digits_sky__21,
		R.drawable.calc_1_digits_sky__22,
		R.drawable.calc_1_digits_sky__23,
		R.drawable.calc_1_digits_sky__24,
		R.drawable.calc_magenta_menu,
		R.drawable.calc_1_digits_sky__backspace,
		R.drawable.calc_sky_digits_blue_plusminus,
		R.drawable.calc_sky_digits_blue_mc,
		R.drawable.calc_sky_digits_blue_mr,
		R.drawable.calc_sky_digits_blue_mplus,
		R.drawable.calc_sky_digits_blue_mminus,
		R.drawable.calc_magenta_menu
	};
	
	static char [] array_get_char = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'N', 'I', 'E', '-', '.'};
	
	static int [] array_digit_picture_white_id = {
		R.drawable.calc_white_000,
		R.drawable.calc_white_001,
		R.drawable.calc_white_002,
		R.drawable.calc_white_003,
		R.drawable.calc_white_004,
		R.drawable.calc_white_005,
		R.drawable.calc_white_006,
		R.drawable.calc_white_007,
		R.drawable.calc_white_008,
		R.drawable.calc_white_009,
		R.drawable.calc_white_00_infinity,
		R.drawable.calc_white_00_infinity,
		R.drawable.calc_white_00_expon,
		R.drawable.calc_white_00_minus,
		R.drawable.calc_white_00_coma
	};

	/**
	 * Dark glyphs in the same order; slot 12 uses a blue E image, and slots 10 to 14 match the
	 * dark viz table.
	 */
	static int [] array_digit_picture_dark_id = {
		R.drawable.calc_000,
		R.drawable.calc_001,
		R.drawable.calc_002,
		R.drawable.calc_003,
		R.drawable.calc_004,
		R.drawable.calc_005,
		R.drawable.calc_006,
		R.drawable.calc_007,
		R.drawable.calc_008,
		R.drawable.calc_009,
		R.drawable.calc_00_infinity,
		R.drawable.calc_00_infinity,
		R.drawable.calc_blue_e2,
		R.drawable.calc_00_minus,
		R.drawable.calc_00_coma
	};

	/**
	 * Dark viz glyphs: digits 0 to 9 have their own images, while slots 10 to 14 reuse the dark
	 * table's images.
	 */
	static int [] array_digit_picture_dark_viz_id = {
		R.drawable.calc_viz_000,
		R.drawable.calc_viz_001,
		R.drawable.calc_viz_002,
		R.drawable.calc_viz_003,
		R.drawable.calc_viz_004,
		R.drawable.calc_viz_005,
		R.drawable.calc_viz_006,
		R.drawable.calc_viz_007,
		R.drawable.calc_viz_008,
		R.drawable.calc_viz_009,
		R.drawable.calc_00_infinity,
		R.drawable.calc_00_infinity,
		R.drawable.calc_blue_e2,
		R.drawable.calc_00_minus,
		R.drawable.calc_00_coma
	};

	/**
	 * White viz glyphs; the two infinity slots use the same infinity image as the dark tables.
	 */
	static int [] array_digit_picture_white_viz_id = {
		R.drawable.calc_viz_white_000,
		R.drawable.calc_viz_white_001,
		R.drawable.calc_viz_white_002,
		R.drawable.calc_viz_white_003,
		R.drawable.calc_viz_white_004,
		R.drawable.calc_viz_white_005,
		R.drawable.calc_viz_white_006,
		R.drawable.calc_viz_white_007,
		R.drawable.calc_viz_white_008,
		R.drawable.calc_viz_white_009,
		R.drawable.calc_00_infinity,
		R.drawable.calc_00_infinity,
		R.drawable.calc_viz_white_00_expon,
		R.drawable.calc_viz_white_00_minus,
		R.drawable.calc_viz_white_00_coma
	};
}
