package com.pelvinor.digger;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int atlas1 = 0x7f020000;
        public static final int atlas2 = 0x7f020001;
        public static final int buybutton = 0x7f020002;
        public static final int ic_launcher = 0x7f020003;
        public static final int spiller = 0x7f020004;
    }
    public static final class raw {
        public static final int bonuspulse = 0x7f030000;
        public static final int flixel_female = 0x7f030001;
        public static final int funeral = 0x7f030002;
        public static final int level = 0x7f030003;
        public static final int level1 = 0x7f030004;
        public static final int level2 = 0x7f030005;
        public static final int level3 = 0x7f030006;
        public static final int level4 = 0x7f030007;
        public static final int level5 = 0x7f030008;
        public static final int level6 = 0x7f030009;
        public static final int level7 = 0x7f03000a;
        public static final int level8 = 0x7f03000b;
        public static final int pausein = 0x7f03000c;
        public static final int pauseout = 0x7f03000d;
        public static final int popcorn = 0x7f03000e;
        public static final int williamtell = 0x7f03000f;
    }
    public static final class string {
        public static final int accelerometer = 0x7f040012;
        public static final int app_name = 0x7f040000;
        public static final int audio_config = 0x7f040013;
        public static final int audio_credits = 0x7f040016;
        public static final int audio_credits_text = 0x7f040020;
        public static final int back = 0x7f04001c;
        public static final int config = 0x7f040004;
        public static final int core_credits = 0x7f040017;
        public static final int core_credits_text = 0x7f040021;
        public static final int game_config = 0x7f040014;
        public static final int game_help = 0x7f04001a;
        public static final int game_help_text = 0x7f04001e;
        public static final int gameover = 0x7f04001d;
        public static final int graphic_credits = 0x7f040018;
        public static final int graphic_credits_text = 0x7f040022;
        public static final int help = 0x7f040005;
        public static final int highscores = 0x7f040003;
        public static final int input_config = 0x7f040015;
        public static final int input_help = 0x7f04001b;
        public static final int input_help_text = 0x7f04001f;
        public static final int input_method = 0x7f04000d;
        public static final int loading = 0x7f040001;
        public static final int music_volume = 0x7f040007;
        public static final int mute = 0x7f04000c;
        public static final int nick = 0x7f040010;
        public static final int off = 0x7f040009;
        public static final int on = 0x7f040008;
        public static final int options_saved = 0x7f040019;
        public static final int pad1 = 0x7f04000e;
        public static final int pad2 = 0x7f04000f;
        public static final int quit = 0x7f04000b;
        public static final int save = 0x7f04000a;
        public static final int send = 0x7f040011;
        public static final int sound_volume = 0x7f040006;
        public static final int start = 0x7f040002;
    }
}
