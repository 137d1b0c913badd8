/*
 * Holds app-wide static state: resource id arrays for the selection grids, mode flags, counters
 * and a file slot. ImageAdapterGrid picks one array by tag and reads its length and entries, so
 * the counts here set how many cells each grid shows: 15 backgrounds, 21 filters, 15 grids, 122
 * stickers and 7 viewports. Every field is static, so each value persists while the class is
 * loaded and is seen by every caller. Only viewPortSrc is final; the other arrays can be
 * reassigned, but an adapter that is already built keeps the array it read at construction.
 */
package com.melneria.photo.video;

import java.io.File;

public class Constants {

	/**
	 * These mode flags start false and nothing in this class resets them, so a value set by one
	 * screen is still set when another screen reads it.
	 */
	public static boolean isFromMaster = false;
	public static boolean isCollage = false;
	public static boolean isSingle = false;
	public static boolean isSquare = false;
	/**
	 * Starts null, so any reader must handle null until some code assigns a file.
	 */
	public static File mFileTemp1 ;
	/**
	 * Starts at 0 and is a plain static field, so the last id written wins.
	 */
	public static int gridId;
	
	//Static Variable for Viewport Selection
	public static final int[] viewPortSrc = new int[] { R.mipmap.view1, R.mipmap.view2,
		R.mipmap.view3,R.mipmap.view4, R.mipmap.view5, R.mipmap.view6
		,R.mipmap.view7};
	//Static Variable for Grid Selection 
	
	public static int[] gridSrc = new int[] { R.drawable.grid_1, R.drawable.grid_2,
		R.drawable.grid_3,R.drawable.grid_4, R.drawable.grid_5, R.drawable.grid_6
		,R.drawable.grid_7,R.drawable.grid_8,R.drawable.grid_9,R.drawable.grid_10,R.drawable.grid_11,
		R.drawable.grid_12,R.drawable.grid_13,R.drawable.grid_14,R.drawable.grid_15};
	//Static Variable for Background Selection	
	
	public static int[] backgroundSrc = new int[] { R.drawable.pattern_bg1, R.drawable.pattern_bg2,
		R.drawable.pattern_bg3,R.drawable.pattern_bg4, R.drawable.pattern_bg5, R.drawable.pattern_bg6
		,R.drawable.pattern_bg7,R.drawable.pattern_bg8,R.drawable.pattern_bg9,R.drawable.pattern_bg10,R.drawable.pattern_bg11,
		R.drawable.pattern_bg12,R.drawable.pattern_bg13,R.drawable.pattern_bg14,R.drawable.pattern_bg15};

	//Static Variable for filter Selection	
	
	public static int[] filterSrc = new int[] { R.mipmap.filter1, R.mipmap.filter2,
		R.mipmap.filter3,R.mipmap.filter4, R.mipmap.filter5, R.mipmap.filter6
		,R.mipmap.filter7,R.mipmap.filter8,R.mipmap.filter9,R.mipmap.filter10,R.mipmap.filter11,
		R.mipmap.filter12,R.mipmap.filter13,R.mipmap.filter14,R.mipmap.filter15
		,R.mipmap.filter16,R.mipmap.filter17,R.mipmap.filter18,R.mipmap.filter19
		,R.mipmap.filter20,R.mipmap.filter21};

	//Static Variable for sticker Selection	
	
	public static int[] stickerSrc = new int[] { R.mipmap.sticker_1, R.mipmap.sticker_2,
		R.mipmap.sticker_3,R.mipmap.sticker_4, R.mipmap.sticker_5,R.mipmap.sticker_6,
		R.mipmap.sticker_7,R.mipmap.sticker_8,R.mipmap.sticker_9,
		R.mipmap.sticker_10,R.mipmap.sticker_11,R.mipmap.sticker_12,
		R.mipmap.sticker_13,R.mipmap.sticker_14,R.mipmap.sticker_15,
		R.mipmap.sticker_16,R.mipmap.sticker_17,R.mipmap.sticker_18,
		R.mipmap.sticker_19,R.mipmap.sticker_20,R.mipmap.sticker_21,
		R.mipmap.sticker_22,R.mipmap.sticker_23,R.mipmap.sticker_24,
		R.mipmap.sticker_25,R.mipmap.sticker_26,R.mipmap.sticker_27,
		R.mipmap.sticker_28,R.mipmap.sticker_29,R.mipmap.sticker_30,
		R.mipmap.giddy_1, R.mipmap.giddy_2,
		R.mipmap.giddy_3, R.mipmap.giddy_4, R.mipmap.giddy_5,R.mipmap.giddy_6,
		R.mipmap.giddy_7,R.mipmap.giddy_8,R.mipmap.giddy_9,
		R.mipmap.giddy_10,R.mipmap.giddy_11,R.mipmap.giddy_12,
		R.mipmap.giddy_13,R.mipmap.giddy_14,R.mipmap.giddy_15,
		R.mipmap.snap_1,R.mipmap.snap_2,R.mipmap.snap_3,
		R.mipmap.snap_4,R.mipmap.snap_5,R.mipmap.snap_6,
		R.mipmap.snap_7,R.mipmap.snap_8,R.mipmap.snap_9,
		R.mipmap.snap_10,R.mipmap.snap_11,R.mipmap.snap_12,
		R.mipmap.snap_13,R.mipmap.snap_14,R.mipmap.snap_15,R.mipmap.snap_16,
		R.mipmap.normal_1,R.mipmap.normal_2,R.mipmap.normal_3,R.mipmap.normal_4,R.mipmap.normal_5,R.mipmap.normal_6,R.mipmap.normal_7,R.mipmap.normal_8,R.mipmap.normal_9,
		R.mipmap.normal_10,R.mipmap.normal_11,R.mipmap.normal_12,R.mipmap.normal_13,R.mipmap.normal_14,R.mipmap.normal_15,R.mipmap.normal_16,R.mipmap.normal_17,R.mipmap.normal_18,R.mipmap.normal_19,
		R.mipmap.normal_20,R.mipmap.normal_21,R.mipmap.normal_22,R.mipmap.normal_23,R.mipmap.normal_24,R.mipmap.normal_25,R.mipmap.normal_26,R.mipmap.normal_27,R.mipmap.normal_28,R.mipmap.normal_29,
		R.mipmap.normal_30,R.mipmap.normal_31,R.mipmap.normal_32,R.mipmap.normal_33,R.mipmap.normal_34,R.mipmap.normal_35,R.mipmap.normal_36,R.mipmap.normal_37,R.mipmap.normal_38,R.mipmap.normal_39,
		R.mipmap.normal_40,R.mipmap.normal_41,R.mipmap.normal_42,R.mipmap.normal_43,R.mipmap.normal_44,R.mipmap.normal_45,R.mipmap.normal_46,
		R.mipmap.smiley_1,R.mipmap.smiley_2,R.mipmap.smiley_3,R.mipmap.smiley_4,R.mipmap.smiley_5,R.mipmap.smiley_6,R.mipmap.smiley_7,R.mipmap.smiley_8,R.mipmap.smiley_9,
		R.mipmap.smiley_10,R.mipmap.smiley_11,R.mipmap.smiley_12,R.mipmap.smiley_13,R.mipmap.smiley_14,R.mipmap.smiley_15
		};
	
	/**
	 * These tags are the flag values ImageAdapterGrid switches on: 0 background, 1 filter, 2 grid,
	 * 3 sticker, 4 viewport. A grid position indexes straight into the matching array, so adding
	 * entries at the end keeps existing positions, while inserting or reordering shifts what every
	 * later position means.
	 */
	public static final int TAG_BG=0;
	/**
	 * These stay static final with literal values because ImageAdapterGrid uses them as switch
	 * case labels, which must be compile-time constants. Giving two tags the same value would also
	 * stop that switch from compiling.
	 */
	public static final int TAG_FILTER=1;
	public static final int TAG_GRID=2;
	public static final int TAG_STICKER=3;
	public static final int TAG_VIEWPORT=4;
	/**
	 * Both counters start at 0 and, like the other mutable statics, keep their values across
	 * screens.
	 */
	public static int imageCounter=0;
	public static int videoCounter=0;
}
