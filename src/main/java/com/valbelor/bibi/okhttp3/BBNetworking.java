/*
 * Gives each server endpoint a static wrapper that hands an endpoint path, a parameter map and the
 * caller's callback to the one shared OkHttpHelper. The wrappers come in two shapes. Some forward
 * a map the caller built, without touching it. Others take typed arguments and pack them into a
 * new HashMap under the key names the server expects. Endpoints that need no parameters pass null
 * in place of a map. Within this class nothing forces calls into any order; the static helper is
 * the only shared state.
 */
package com.valbelor.bibi.okhttp3;

import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

public class BBNetworking {

	/**
	 * Fixed at compile time and read only by isDebug(). It is separate from
	 * ServiceConfig.IS_DEBUG(), which is what picks the server environment.
	 */
	private static final boolean isDebug = true;
	/**
	 * Fetched once, when the class is initialized. Every wrapper below reaches the server through
	 * this same helper instance.
	 */
	private static OkHttpHelper mHttpHelper = OkHttpHelper.getInstance();

	public static boolean isDebug() {
		return isDebug;
	}

	/**
	 * This is the only wrapper that calls post with a fourth argument (true). Its body is null
	 * because the environment request sends no parameters.
	 */
	public static void requestServerEnvSuccess(BaseCallback callback) {
		mHttpHelper.post("Env/index", null, callback, true);
	}

	public static void requestLaunchAdSuccess(BaseCallback callback) {
		mHttpHelper.post("Home/launchAd", null, callback);
	}

	/**
	 * The caller's map goes to the helper without being copied or checked here. The caller is
	 * therefore responsible for every key, including any paging key.
	 */
	public static void requestHomeDataWithPage(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Home/main", params, callback);
	}

	public static void requestFoundDataWithPage(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Found/main", params, callback);
	}

	public static void requestRecWaterfallDataWithPage(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("RecordCate/getList", params, callback);
	}

	/**
	 * A fresh map is built on each call, so two calls never share parameter state. The int is
	 * autoboxed: page 2 is sent as {page=2}.
	 */
	public static void requestStoryIndexDataWithPage(int page, BaseCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Home/index", params, callback);
	}

	public static void requestArticleCateListSuccess(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Article/getCateList", params, callback);
	}

	/**
	 * The uid goes under article_uid, next to the page. For example, ("42", 1) sends
	 * {article_uid=42, page=1}.
	 */
	public static void requestUserArticleWithUid(String uid, int page, BaseCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("article_uid", uid);
		params.put("page", page);

		mHttpHelper.post("Article/getList", params, callback);
	}

	/**
	 * Three separate keys are sent. A null title is stored as a null value, because HashMap
	 * accepts null values.
	 */
	public static void requestSearchWithTitleAndType(String title, int type, int page, BaseCallback callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("search_title", title);
		params.put("search_type", type);
		params.put("page", page);

		mHttpHelper.post("Search/index", params, callback);
	}

	public static void requestArticleDetailsWithArticleId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Article/getDetails", params, callback);
	}

	public static void requestArticleCommentListWithArticleId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Comment/getListByArticle", params, callback);
	}

	public static void requestArticleRecListWithArticleId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Article/getRecordList", params, callback);
	}

	/**
	 * The favourite, praise, complaint and comment wrappers below all forward the caller's map.
	 * The id keys they need are not added or checked in this class.
	 */
	public static void requestAddArticleFavWithArticleId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("ArticleFav/articleFav", params, callback);
	}

	public static void requestAddRecFavWithRecId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("RecordFav/recordFav", params, callback);
	}

	public static void requestArticlePraiseWithArticleId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Praise/addArticlePraise", params, callback);
	}

	public static void requestPraiseRecWithRecId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Praise/addRecordPraise", params, callback);
	}

	public static void requestBatchCommentPraiseWithIds(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Praise/batchCommentPraise", params, callback);
	}

	public static void requestComplaintWithId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Complaint/rctComment", params, callback);
	}

	public static void requestComplaintWithRecId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Complaint/index", params, callback);
	}

	public static void requestArticleCommentAddWithArticleId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Comment/addArticleComment", params, callback);
	}

	public static void requestRecCommentAddWithRecId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Comment/addRecordComment", params, callback);
	}

	/**
	 * Deleting an article comment posts to the ArticleComment controller. Deleting a record
	 * comment, two methods down, posts to Comment.
	 */
	public static void requestArticleCommentDelWithArticleId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("ArticleComment/delComment", params, callback);
	}

	public static void requestRecCommentDelWithRecId(Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.post("Comment/delRecordComment", params, callback);
	}

	/**
	 * From here on the callbacks are typed BaseCallback<Object>, while the earlier wrappers take
	 * the raw BaseCallback. Both kinds are passed to post in the same way.
	 */
	public static void requestSNSLoginWithOpenId(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Login/openLogin", params, callback);
	}

	public static void requestLogoutSuccess(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Login/logout", params, callback);
	}

	/**
	 * This is the same one-key paging pattern as requestStoryIndexDataWithPage, aimed at the
	 * record list.
	 */
	public static void requestUserRecListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Record/getList", params, callback);
	}

	public static void requestDelRecWithRecId(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Record/delRecord", params, callback);
	}

	public static void requestUpdateRecPrivateWithRecId(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Record/updateRecord", params, callback);
	}

	public static void requestRecQNTokenWithPersistentOps(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Qiniu/getUpToken", params, callback);
	}

	public static void requestUploadRecWithArticleId(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Record/addRecord", params, callback);
	}

	public static void requestPlayerInfoWithRecId(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Verify/recInfo", params, callback);
	}

	/**
	 * The two ids stay Strings while play_type is boxed to Integer, so one map holds mixed value
	 * types. For example, ("7", "3", 1) sends {rec_id=7, rec_uid=3, play_type=1}.
	 */
	public static void requestUpdateRecPlayNumWithRecId(String rec_id, String rec_uid, int play_type, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("rec_id", rec_id);
		params.put("rec_uid", rec_uid);
		params.put("play_type", play_type);

		mHttpHelper.post("Play/upRecPlayNum", params, callback);
	}

	public static void requestRecCommentListWithRecId(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Comment/getListByRecord", params, callback);
	}

	public static void requestAddIntegralWithCDKey(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Integral/add", params, callback);
	}

	public static void requestUserDataWithParams(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("User/index", params, callback);
	}

	public static void requestFavRecListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("RecordFav/getRecordFavList", params, callback);
	}

	public static void requestArticleFavListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("ArticleFav/getList", params, callback);
	}

	public static void requestHotArticleListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Home/getArticleRecommend", params, callback);
	}

	/**
	 * The message type and the page are both boxed ints. For example, (2, 1) sends {msg_type=2,
	 * page=1}.
	 */
	public static void requestUserMsgWithType(int msgType, int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("msg_type", msgType);
		params.put("page", page);

		mHttpHelper.post("CommentMessage/getList", params, callback);
	}

	/**
	 * The keys are inserted page first, but a HashMap keeps no insertion order, so the order has
	 * no effect on the map.
	 */
	public static void requestAnchorRecListWithUid(String rec_uid, int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("rec_uid", rec_uid);

		mHttpHelper.post("Anchor/record", params, callback);
	}

	/**
	 * No parameters are sent, so the body is null.
	 */
	public static void requestPayInfoSuccess(BaseCallback<Object> callback) {
		mHttpHelper.post("Pay/index", null, callback);
	}

	public static void requestPaymentListWithPage(int page, BaseCallback<Object> callback) {
		mHttpHelper.post("Pay/getPaymentList", null, callback);
	}

	/**
	 * The pay id and the platform type travel as two ints. For example, (5, 1) sends {pay_id=5,
	 * pay_type=1}.
	 */
	public static void requestPayPlatformWithPayIdAndType(int payId, int type, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("pay_id", payId);
		params.put("pay_type", type);

		mHttpHelper.post("Pay/platformPay", params, callback);
	}

	/**
	 * The order code is sent unchanged under order_code.
	 */
	public static void requestPayNotifyWechatSyncQueryWithOrderCode(String orderCode, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("order_code", orderCode);

		mHttpHelper.post("PayNotify/wechatSyncQuery", params, callback);
	}

	public static void requestPayExchangeGoldWithPayId(int payId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("pay_id", payId);

		mHttpHelper.post("Pay/exchangeGold", params, callback);
	}

	/**
	 * The product id is kept as a String under buy_product_id.
	 */
	public static void requestBuyProductId(String productId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("buy_product_id", productId);

		mHttpHelper.post("Shop/buy", params, callback);
	}

	public static void requestVipAlbumListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Album/getList", params, callback);
	}

	/**
	 * Here the album id is an int. requestAddAlbumTaskWithAlbumId sends a String under the same
	 * album_id key, so the value type depends on which wrapper is used.
	 */
	public static void requestAlbumArticleDetailWithAlbumId(int albumId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("album_id", albumId);

		mHttpHelper.post("Album/getDetails", params, callback);
	}

	public static void requestAlbumTaskList(BaseCallback<Object> callback) {
		mHttpHelper.post("AlbumTask/getList", null, callback);
	}

	/**
	 * Adding and removing an album task send identical single-key maps and differ only in the
	 * endpoint path.
	 */
	public static void requestAddAlbumTaskWithAlbumId(String albumId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("album_id", albumId);

		mHttpHelper.post("AlbumTask/addAlbumTask", params, callback);
	}

	public static void requestRemoveAlbumTaskWithAlbumId(String albumId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("album_id", albumId);

		mHttpHelper.post("AlbumTask/removeAlbumTask", params, callback);
	}

	public static void requestAlbumReadAchieveListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("AlbumTask/getReadAchieveList", params, callback);
	}

	public static void requestAlbumArticleListWithAlbumId(int albumId, int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("album_id", albumId);
		params.put("page", page);

		mHttpHelper.post("Album/getAlbumArticleList", params, callback);
	}

	public static void requestPurchasedListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Shop/purchasedProduct", params, callback);
	}

	/**
	 * This posts to the same path as requestAlbumCategoryList. This form adds category_parent_id,
	 * while the other sends a null body.
	 */
	public static void requestAlbumCategoryListWithCategoryId(String categoryId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("category_parent_id", categoryId);

		mHttpHelper.post("NewCategory/getList", params, callback);
	}

	public static void requestAlbumCategoryList(BaseCallback<Object> callback) {
		mHttpHelper.post("NewCategory/getList", null, callback);
	}

	public static void requestAlbumCategoryAlbumList(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Album/pageList", params, callback);
	}

	public static void requestTarentoAuthorListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Anchor/getTalentShowAnchor", params, callback);
	}

	/**
	 * The follow type, the target uid and the page are sent as three boxed ints. For example, (1,
	 * 9, 2) sends {fow_type=1, fow_uid=9, page=2}.
	 */
	public static void requestFollowListWithType(int fow_type, int fow_uid, int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("fow_type", fow_type);
		params.put("fow_uid", fow_uid);
		params.put("page", page);

		mHttpHelper.post("Follow/pageList", params, callback);
	}

	/**
	 * The argument is sent under fow_fuid, a different key from the fow_uid that
	 * requestFollowListWithType uses. requestUnFollowWithUid uses fow_fuid as well.
	 */
	public static void requestAddFollowWithUid(int fow_uid, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("fow_fuid", fow_uid);

		mHttpHelper.post("Follow/addFollow", params, callback);
	}

	public static void requestUnFollowWithUid(int fow_uid, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("fow_fuid", fow_uid);

		mHttpHelper.post("Follow/unFollow", params, callback);
	}

	public static void requestRecommendFeedListWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Feed/pageFeed", params, callback);
	}

	/**
	 * Two separate profile updates exist, each forwarding the caller's map to its own endpoint:
	 * Account/updateUserInfo here and User/updateUserExt below.
	 */
	public static void requestUpdateUserInfoWithParams(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Account/updateUserInfo", params, callback);
	}

	public static void requestUpdateUserPriofileWithParams(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("User/updateUserExt", params, callback);
	}

	public static void requestGiftConfigSuccess(BaseCallback<Object> callback) {
		mHttpHelper.post("Gift/getConfig", null, callback);
	}

	/**
	 * The ids are typed Object, so a String or a number is stored exactly as the caller passes it.
	 * Only the count is fixed to an int. For example, ("8", 3, "11", 2) sends {gift_res_uid=8,
	 * gift_config_id=3, gift_res_id=11, gift_config_num=2}.
	 */
	public static void requestGiftSendWithUserId(Object userId, Object configId, Object resId, int num, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("gift_res_uid", userId);
		params.put("gift_config_id", configId);
		params.put("gift_res_id", resId);
		params.put("gift_config_num", num);

		mHttpHelper.post("Gift/reward", params, callback);
	}

	/**
	 * The rank query reuses the gift_res_uid and gift_res_id keys from the reward call and adds a
	 * page.
	 */
	public static void requestGiftRankInPlayerWithPage(Object userId, Object resId, int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("gift_res_uid", userId);
		params.put("gift_res_id", resId);
		params.put("page", page);

		mHttpHelper.post("Gift/pageGiftRank", params, callback);
	}

	public static void requestGiftDetailListWithGiftId(Object giftId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("gift_id", giftId);

		mHttpHelper.post("Gift/pageGiftDetailsList", params, callback);
	}

	public static void requestDailyTaskListSuccess(BaseCallback<Object> callback) {
		mHttpHelper.post("Task/getList", null, callback);
	}

	/**
	 * The task config id is an Object and is stored as given.
	 */
	public static void requestDailyTaskAwardWithTaskConfigId(Object configId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("task_config_id", configId);

		mHttpHelper.post("Task/getReward", params, callback);
	}

	/**
	 * The record id and the owner uid use the same rec_id and rec_uid keys as the play-count
	 * update, but here they are typed Object.
	 */
	public static void requestShareRecWithRecId(Object recId, Object recUid, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("rec_id", recId);
		params.put("rec_uid", recUid);

		mHttpHelper.post("Share/recordCallback", params, callback);
	}

	public static void requestSongListSuccessWithPage(int page, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("page", page);

		mHttpHelper.post("Song/getList", params, callback);
	}

	/**
	 * The phone number and the password are stored as given, with no trimming or encoding here.
	 * push_device_token is always added with a fixed value.
	 */
	public static void requestPhoneLoginWithPhone(String phone, String pwd, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("act_phone", phone);
		params.put("act_passwd", pwd);
		params.put("push_device_token", "");

		mHttpHelper.post("Login/login", params, callback);
	}

	/**
	 * The SMS type is a boxed int sent next to the phone number.
	 */
	public static void requestSmsCodeWithPhone(String phone, int type, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("act_phone", phone);
		params.put("act_sms_type", type);

		mHttpHelper.post("Sms/getCode", params, callback);
	}

	/**
	 * Registering and resetting the password send identical three-key maps and differ only in the
	 * endpoint path.
	 */
	public static void requestRegisterWithPhone(String phone, String pwd, String phoneCode, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("act_phone", phone);
		params.put("act_passwd", pwd);
		params.put("act_phone_code", phoneCode);

		mHttpHelper.post("Register/reg", params, callback);
	}

	public static void requestResetLoginPwdWithPhone(String phone, String pwd, String phoneCode, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("act_phone", phone);
		params.put("act_passwd", pwd);
		params.put("act_phone_code", phoneCode);

		mHttpHelper.post("Register/resetPasswd", params, callback);
	}

	/**
	 * The two profile-completion steps forward caller-built maps to separate Register endpoints.
	 */
	public static void requestRegPerfectUserInfo(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Register/regPerfectUserInfo", params, callback);
	}

	public static void requestRegPerfectBabyInfo(Map<String, Object> params, BaseCallback<Object> callback) {
		mHttpHelper.post("Register/regPerfectBabyInfo", params, callback);
	}

	/**
	 * The album id is sent as a boxed int.
	 */
	public static void requestrefuseAlbumRecommendWithAlbumId(int albumId, BaseCallback<Object> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("album_id", albumId);

		mHttpHelper.post("Album/refuseAlbumRecommend", params, callback);
	}

	public static void requestSensitivePeriodDataSuccess(BaseCallback<Object> callback) {
		mHttpHelper.post("User/getBabySensitivePeriodData", null, callback);
	}

	/**
	 * This is the only wrapper that calls download instead of post. It also takes its target as a
	 * caller-supplied url rather than a fixed endpoint path.
	 */
	public static void requestDownloadArticle(String url, Map<String, Object> params, BaseCallback callback) {
		mHttpHelper.download(url, params, callback);
	}
}
