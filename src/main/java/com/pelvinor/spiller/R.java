package com.pelvinor.spiller;

/**
 * Spiller Resource list
 * 
 */
public final class R {

	public static final class attr {
	}

	/**
	 * Images
	 */
	public static final class drawable {
		public static final int atlas1 = 2130837504;
		public static final int atlas2 = 2130837505;
		public static final int buybutton = 2130837506;
		public static final int ic_launcher = 2130837507;
		public static final int spiller = 2130837508;
	}

	/*
	 * Sounds
	 */
	public static final class raw {
		/** Bonus pulse */
		public static final int bonuspulse = 2130903040;
		/** Flixel Female */
		public static final int flixel_female = 2130903041;
		/** Funeral */
		public static final int funeral = 2130903042;
		/** Level */
		public static final int level = 2130903043;
		/** Level 1 */
		public static final int level1 = 2130903044;
		/** Level 2 */
		public static final int level2 = 2130903045;
		/** Level 3 */
		public static final int level3 = 2130903046;
		/** Level 4 */
		public static final int level4 = 2130903047;
		/** Level 5 */
		public static final int level5 = 2130903048;
		/** Level 6 */
		public static final int level6 = 2130903049;
		/** Level 7 */
		public static final int level7 = 2130903050;
		/** Level 8 */
		public static final int level8 = 2130903051;
		/** Pause in */
		public static final int pausein = 2130903052;
		/** Pause out */
		public static final int pauseout = 2130903053;
		/** Popcorn */
		public static final int popcorn = 2130903054;
		/** William tell */
		public static final int williamtell = 2130903055;
	}

	/**
	 * String
	 */
	public static final class string {
		public static final int app_name = 2130968576;
		public static final int loading = 2130968577;
		public static final int start = 2130968578;
		public static final int highscores = 2130968579;
		public static final int config = 2130968580;
		public static final int help = 2130968581;
		public static final int sound_volume = 2130968582;
		public static final int music_volume = 2130968583;
		public static final int on = 2130968584;
		public static final int off = 2130968585;
		public static final int save = 2130968586;
		public static final int quit = 2130968587;
		public static final int mute = 2130968588;
		public static final int input_method = 2130968589;
		public static final int pad1 = 2130968590;
		public static final int pad2 = 2130968591;
		public static final int nick = 2130968592;
		public static final int send = 2130968593;
		public static final int accelerometer = 2130968594;
		public static final int audio_config = 2130968595;
		public static final int game_config = 2130968596;
		public static final int input_config = 2130968597;
		public static final int audio_credits = 2130968598;
		public static final int core_credits = 2130968599;
		public static final int graphic_credits = 2130968600;
		public static final int options_saved = 2130968601;
		public static final int game_help = 2130968602;
		public static final int input_help = 2130968603;
		public static final int back = 2130968604;
		public static final int gameover = 2130968605;
		public static final int game_help_text = 2130968606;
		public static final int input_help_text = 2130968607;
		public static final int audio_credits_text = 2130968608;
		public static final int core_credits_text = 2130968609;
		public static final int graphic_credits_text = 2130968610;
	}
}
