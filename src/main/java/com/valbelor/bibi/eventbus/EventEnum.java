/*
 * Declares a plain enumeration of event constants with no fields, constructor or methods, so each
 * constant carries only its name and its ordinal. The constants are grouped by blank lines and
 * short comments, and several groups share a name prefix such as EventItemClick, EventLocalRec or
 * EventUserIntroWith.
 */
package com.valbelor.bibi.eventbus;

/**
 * Ordinals follow declaration order, so inserting or reordering constants changes ordinal() and
 * compareTo results for every later constant, while valueOf and name() depend only on the exact
 * spelling.
 */
public enum EventEnum{
    EventAddRecComment,
    EventDeleteRecComment,
    EventCloseCommentKeyBoard,
    EventSearchWithData,
    EventSearchSuccess,
    EventSelectMusic,
    EventPresentSuccess,
    EventLoginProcessCheck,
    EventLoginSuccess,
    EventLogoutSuccess,
    EventHomeFinishWelcomePage,
    EventShareSuccessCallback,
    EventUpdateFindBanner,
    EventArticleTheme,
    EventArticleFontSize,
    EventLocalRecPublishSuccess,
    EventLocalRecPublishCancel,
    EventLocalRecPublishDraft,
    EventLocalRecPublishPageClose,
    EventUpdateGold,
    EventUpdateDiamond,
    EventUpdateServerRecNum,

    // SheetView
    EventSheetItemViewClick,

    // 清理缓存完成
    EventCleanCacheSuccess,

    /**
     * Each constant in this EventItemClick group is separate, so code handling one of them does
     * not cover the others even when their names differ only by suffix.
     */
    EventItemClickAtGiftContribution,
    EventItemClickWithMoreAtRecLocalList,
    EventItemClickWithOperateAtTaskList,
    EventItemClickWithMoreAtServerRecList,
    EventItemClickWithPraiseAtRecCommentList,
    EventItemClickWithAuthorAtCommentMsg,
    EventItemClickWithReplayAuthorAtCommentMsg,
    EventItemClickWithFollowAtFriendList,
    EventItemFeedViewWithFindFollowFeedTop,
    EventItemFeedViewWithFindFollowFeedBottom,
    EventItemClickWithAlbumTaskInfo,
    EventItemClickWithAlbumTaskRecBtn,
    EventItemClickWithAlbumShare,
    EventItemClickWithAlbumArticleRecBtn,
    EventItemClickWithFreeRecBtn,
    EventItemClickWithSearchArticleRecBtn,

    EventItemClickWithTopicBanner,
    EventItemClickWithAlbumCateTag,
    EventItemClickWithRecommendView,
    EventItemClickWithRecommendMore,

    EventServerRecListUpdate,
    EventServerRecListDelete,

    EventRecordStart,
    EventRecordResume,
    EventRecordPause,
    EventRecordOverLimit,
    EventRecordStop,
    EventRecordTimer,

    // 后台播放服务
    playerTrack,
    playerPause,
    playerStart,
    playerResume,
    playerPlay,
    playerPrev,
    playerNext,
    playerSeekTo,
    playerToolbarPause,
    playerToolbarPlay,

    // 后台播放操作
    EventJumpPlayRec,
    EventJumpPlayArticle,


    EventAlbumArticleListWithAddAlbumTask,
    EventAlbumArticleListWithDelAlbumTask,

    EventUpdateReadRecMessage,
    EventUpdateReadGiftMessage,
    EventUpdateReadMessageWithHome,
    EventUpdateReceiveTaskWithHome,
    EventUpdateFeedbackUnReadWithHome,
    EventUpdateFeedbackUnReadWithMessage,

    EventPermissionSuccessWithHome,
    EventPermissionSuccessWithArticle,

    EventDataServiceRecWaterFall,

    // 微信支付
    EventPayWXResult,
    EventHomePayWXResult,

    //QQ登录回调
    EventLoginTencentCancel,
    EventLoginTencentError,

    // 关注相关
    EventUpdateFansNum,
    EventUpdateFollowNum,
    EventUpdateFollow,
    EventUpdateUnFollow,

    // 本地录音和服务器录音同步
    EventLocalRecSyncTotalProgress,
    EventLocalRecSyncAddOneProgress,
    EventLocalRecSyncSuccess,
    EventLocalRecSyncFail,

    // 本地录音add和delete相关
    EventLocalRecAddToRealm,
    EventLocalRecAddSuccess,
    EventLocalRecDeleteFromRealm,
    EventLocalRecDeleteSuccess,

    EventLocalRecOpenRenameEditDialog,
    EventLocalRecRenameSuccess,

    EventLocalRecUpdate,


    EventAnchorRecFetchData,


    EventRecCountDownStartRecord,

    EventUserIntroWithAvatar,
    EventUserIntroWithNick,
    EventUserIntroWithLevel,
    EventUserIntroWithIntro,

    EventUserIntroWithBabyNick,
    EventUserIntroWithBabySex,
    EventUserIntroWithBabyBirthday,

    EventSureSelectDatePicker,

    /**
     * Appending new constants after this last one leaves every existing ordinal unchanged; the
     * trailing comma before the closing brace is legal Java.
     */
    EventItemClickWithRecommendAlbumFav,
}
