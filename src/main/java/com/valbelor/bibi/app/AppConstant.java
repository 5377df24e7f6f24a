/*
 * Holds app-wide constants and a few mutable static settings. The screen and picture sizes start
 * at zero and hold real values only after the application's onCreate writes them, so code reading
 * them earlier gets 0. The nested classes only group related codes: message codes, permission
 * request codes, music source tags, font sizes, a broadcast action and analytics event names.
 */
package com.valbelor.bibi.app;

/**
 * App程序中使用到一些常量Data
 */
public class AppConstant {

    //服务端录音最长时长
    public static int REC_LIMIT_TIME = 1800;

    /**
     * Plain int flag, with 0 for off and 1 for on, not a boolean.
     */
    public static int APP_DEBUG = 0;//0否 1是

    /**
     * A sentinel value far outside the real tag codes, used to mean no effect.
     */
    public static int NONE_TAG = -99999;//无效果-tag

    /**
     * Written once at application start; density converts dp to pixels there.
     */
    public static float SCREEN_DENSITY = 0;
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    /**
     * Derived at start as screen width minus two 14dp margins, with height at 45% of that width.
     */
    public static int PIC_BIG_WIDTH = 0;//大图片-宽
    public static int PIC_BIG_HEIGHT = 0;//大图片-高

    /**
     * Boxed Boolean starting as false, so reads unbox without a null check unless someone assigns
     * null.
     */
    public static Boolean HIDE_COIN = false;//是否隐藏入口


    //广播Action常量值
    public class ACTION {
        //暂停操作-用于播放服务
        public final static String ACTION_PAUSE = "com.valbelor.bibi.audio.PlayerService.ACTION_PAUSE";

    }

    //字体大小值(结合相对适配)
    public class FONT_SIZE {
        /**
         * Sizes rise in steps of 6, from 40 to 58, and are meant to be scaled with the screen's
         * relative adaptation.
         */
        public static final int SMALL = 40;

        public static final int NORMAL = 46;

        public static final int BIG = 52;

        public static final int BIGGER = 58;

    }

    //Rec页面Handler传递消息值
    public class REC_MESSAGE_CODE {
        /**
         * The message `what` value the recording page's Handler uses to refresh its timer display.
         */
        public final static int TIMER_UPDATE = 103;//更新音频录制 计时器

    }

    /**
     * Tags that mark where a track plays from; the values must stay distinct so a single switch
     * can tell them apart.
     */
    public class MUSIC_TAG {
        //音乐-SYSTEM 根据文件类型-区分 播放-位置
        public static final int MUSIC_SYSTEM_TAG = 0;
        public static final int MUSIC_SD_TAG = 1;
        /**
         * Set well apart from the two file-source tags, so new source tags can be added below it.
         */
        public static final int MUSIC_WHITE_NOISE_TAG = 100;
    }

    /**
     * Permission request codes must differ from each other so the result callback can tell which
     * request answered.
     */
    public class REQUEST_CODE {
        //WRITE_EXTERNAL_STORAGE 权限-请求code
        public static final int WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE = 101;
        //录音权限-请求code
        public static final int RECODING_ASK_PERMISSIONS_REQUEST_CODE = 100;
        //图片选择与拍照
        public static final int CAMERA_ASK_PERMISSIONS_REQUEST_CODE = 102;

    }


    /**
     * Umeng数据统计 TODAY,DISCOVER 点击接口
     */
    public class UM_ANANITICS_EVENT {
        /**
         * 主页 今日展示
         */
        public static final String TODAY_ADD = "today_add";
        /**
         * Variants of the add event carry a suffix naming the recommendation entry the action came
         * from.
         */
        public static final String TODAY_ADD_FROM_TODAY_RECOMMEND = "today_add_from_today_recommend";
        public static final String TODAY_ADD_FROM_DISCOVER_RECOMMEND = "today_add_from_discover_recommend";
        public static final String TODAY_SHOW = "today_show";
        /**
         * 发现 展示
         */
        public static final String DISCOVER_SHOW = "discover_show";

        /**
         * 专辑-录音 专辑 点击
         */
        public static final String ARTICLE_ALBUM_RECORDER = "article_album_recorder";
        /**
         * Event ids are sent as raw strings, so renaming one splits the data recorded under its
         * old name.
         */
        public static final String ARTICLE_ARTICLE_RECORDER = "article_article_recorder";
        public static final String ARTICLE_ALBUM_CLICK = "article_album_click";
        public static final String ARTICLE_ALBUM_CLICK_FROM_TODAY_RECOMMEND = "article_album_click_from_today_recommend";
        public static final String ARTICLE_ALBUM_CLICK_FROM_DISCOVER_RECOMMEND = "article_album_click_from_discover_recommend";
        public static final String ARTICLE_TITLE_CLICK = "article_title_click";
        public static final String ARTICLE_RECORDER_COMPLETE_CLICK = "article_recorder_complete_click";
        public static final String ARTICLE_RECORDER_CANCEL_CLICK = "article_recorder_cancel_click";
        public static final String ARTICLE_RECORDER_LOCALSAVE_CLICK = "article_recorder_localSave_click";
        public static final String ARTICLE_RECORDER_PUBLISH_CLICK = "article_recorder_publish_click";
        public static final String ARTICLE_RECORDER_PUBLISH_CANCEL_CLICK = "article_recorder_publish_cancel_click";
    }

}
