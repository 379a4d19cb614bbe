/*
 * Shared integer codes and string keys for the video editor: aspect-ratio choices with their
 * labels, layout types, request and message codes, and names for values passed between screens.
 */
package com.seldano.videoedit.util;

public class Constants {

    public static final int FOR_VIDEO_SELECT=10;
    /**
     * Each INDEX_RATIO value pairs with the STR_RATIO label of the same suffix. The indexes run
     * from 0 to 7 without gaps, in the same order as the labels below.
     */
    public static final int INDEX_RATIO_FREE=0;
    public static final int INDEX_RATIO_SQUARE=1;
    public static final int INDEX_RATIO_2_3=2;
    public static final int INDEX_RATIO_3_2=3;
    public static final int INDEX_RATIO_3_4=4;
    public static final int INDEX_RATIO_4_3=5;
    public static final int INDEX_RATIO_9_16=6;
    public static final int INDEX_RATIO_16_9=7;

    public static final String STR_RATIO_FREE="自由";
    public static final String STR_RATIO_SQUARE="1:1";
    public static final String STR_RATIO_2_3="2:3";
    public static final String STR_RATIO_3_2="3:2";
    public static final String STR_RATIO_3_4="3:4";
    public static final String STR_RATIO_4_3="4:3";
    public static final String STR_RATIO_9_16="9:16";
    public static final String STR_RATIO_16_9="16:9";

    /**
     * Layout type values run from 2 to 7 and overlap the ratio indexes in value, but they are a
     * separate set.
     */
    public static final int TYPE_1_V_1     = 2; // 上下两图
    public static final int TYPE_1_H_1     = 3; // 左右两图
    public static final int TYPE_1_H_1_H_1 = 4;
    public static final int TYPE_1_V_1_V_1 = 5;
    public static final int TYPE_2_V_1     = 6; // 两上一下
    public static final int TYPE_2_V_2     = 7;

    /**
     * These codes, together with FOR_VIDEO_SELECT, the DIR codes and the request codes below, all
     * have distinct values: 1, 8 to 18, 25 to 29 and 31 to 41, plus 1001. No one of them equals
     * another.
     */
    public static final int BG_VIDEO_SELECT=9;
    public static final int CUT_MUSIC_CODE = 36;
    public static final int DUR_TYPE = 34;
    public static final int SCREEN_TYPE = 35;
    public static final int IMAGE_TO_VIDEO=15;
    public static final int MUSIC_SELECT=16;

    public static final String SONG = "song";

    public static final int ADD_MUBU_REQUEST=18;
    public static final int PROGRESS=17;
    public static final int VIEDO_PINGJIE=1;
    public static final int VIEDO_HEBING=8;

    public static final int DIR_TOP_LEFT=11;
    public static final int DIR_TOP_RIGHT=12;
    public static final int DIR_BOTTOM_LEFT=13;
    public static final int DIR_BOTTOM_RIGHT=14;

    public static final String IMAGE_PATH="image_path";
    public static final String VIDEO_PATH="video_path";
    public static final String VIDEO_PATH_FENGGEFU="1pinjie1";
    public static final String MINE_TYPE="mine_type";
    public static final String MINE_TYPE_AUDIO="mine_type_audio";
    public static final String MINE_TYPE_GIF="mine_type_gif";
    public static final String MINE_TYPE_VIDEO="mine_type_video";
    public static final String VIDEO_START_TIME="video_start_time";
    public static final String VIDEO_END_TIME="video_end_time";

    public static final int VIDEO_REQUEST_EDIT=25;
    public static final int VIDEO_REQUEST_SPEED=26;
    public static final int VIDEO_REQUEST_REMOVE_WATER=27;

    public static final int REQUEST_VIDEO_EXTRACT=28;
    public static final int REQUEST_AUDIO_EXTRACT=29;
    //视频压缩
    public static final int REQUEST_VIDEO_COMPRESSION=31;
    public static final int REQUEST_VIDEO_CROP = 32;
    public static final int REQUEST_VIDEO_TO_GIG = 33;
    public static final String TRANSITION_TYPE = "transition_type";

    public static final int REQUEST_VIDEO_FILTER=37;
    public static final int REQUEST_VIDEO_DAOFANG=38;
    public static final int REQUEST_AUDIO_PINGJIE=39;
    public static final int REQUEST_AUDIO_HUNYING=40;
    public static final int REQUEST_AUDIO_BIANSU=41;

    /**
     * Set far above every other code here, so it does not collide with any of them.
     */
    public static final int HIDE_DIALOG = 1001;
}
