/*
 * Gathers album helpers: it opens the purchase dialog for an album, joins or leaves an album task
 * over the network, finds albums in a list, reads album flags, and turns category ids into
 * resource ids by building resource names. The class is a lazily created singleton with no other
 * state, so its methods can be called in any order.
 */
package com.valbelor.bibi.manager.album;

import android.os.Bundle;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.List;
import java.util.Map;

public class AlbumManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AlbumManager mInstance = null;

    public static AlbumManager getInstance() {
        // The first check skips locking once the instance exists. The second check inside the lock
        // stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (AlbumManager.class) {
                if (mInstance == null) {
                    mInstance = new AlbumManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 购买章节
     *
     * @param activity
     * @param orderId
     * @param title
     * @param price
     */
    public void showFragmentPurchased(BaseActivity activity, String orderId, String title,
                                      int price) {
        // Packs the order id, title and price under the keys orderId, title and price for the
        // dialog manager.
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("title", title);
        args.putInt("price", price);
        DialogViewManager.getInstance().showFragmentPurchased(activity, args);
    }

    public void confirmPurchasedAlbum(BaseActivity activity, Album data) {
        // Needs an album with product data (see isVipAlbum), because the price is read through it.
        // The id becomes a string by concatenation, and if the price is fractional the int cast
        // truncates it, so 9.9 becomes 9.
        showFragmentPurchased(activity,
                (data.getAlbumId() + ""),
                data.getAlbumTitle(),
                (int) data.getAlbumProductData().getProductPrice());
    }

    /**
     * 参加任务
     *
     * @param albumId
     */
    public void requestAddTask(BaseActivity activity, String albumId) {
        // Errors are ignored. On success the add-task event is posted for subscribers first, and
        // then a toast confirms the join.
        SimpleCallback callback = SimpleCallback.build(activity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                EventUtils.post(new EventType(EventEnum.EventAlbumArticleListWithAddAlbumTask));
                ToastUtils.showShortToast(R.string.tip_join_success);
            }
        });
        BBNetworking.requestAddAlbumTaskWithAlbumId(albumId, callback);
    }

    /**
     * 退出任务
     *
     * @param albumId
     */
    public void requestRemoveTask(BaseActivity activity, String albumId) {
        // Works like requestAddTask but posts the remove-task event and shows the exit toast on
        // success.
        SimpleCallback callback = SimpleCallback.build(activity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(Map<String, String> data) {
                EventUtils.post(new EventType(EventEnum.EventAlbumArticleListWithDelAlbumTask));
                ToastUtils.showShortToast(R.string.tip_exit_success);
            }
        });
        BBNetworking.requestRemoveAlbumTaskWithAlbumId(albumId, callback);
    }

    /**
     * 查找产品id对应的专辑下标
     *
     * @return
     */
    public int findAlbumIndexByProductId(List<Album> dataList, int productId) {
        int size = ListUtils.size(dataList);
        // An empty list returns -1 at once, the same value as "not found".
        if (size == 0) {
            return -1;
        }
        // A linear scan that returns the first match, so duplicates resolve to the lowest index.
        // For example, product ids [5, 7, 7] searched for 7 give 1.
        for (int i = 0; i < size; i++) {
            Album item = dataList.get(i);
            int id = item.getAlbumProductId();
            if (id == productId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * A null album counts as not joined. Only a flag value of exactly 1 means joined; every other
     * value gives false.
     */
    public Boolean isJoinTaskAlbum(Album item) {
        if (item == null) {
            return false;
        }
        return ((item.getAlbumIsJoinTask() == 1) ? true : false);
    }

    public Boolean isBuyAlbum(Album item) {
        if (item == null) {
            return false;
        }
        return (item.getAlbumIsBuy() == 1);
    }

    /**
     * An album counts as VIP when product data is attached, whatever its purchase flag says.
     */
    public Boolean isVipAlbum(Album album) {
        if (album == null) {
            return false;
        }
        return (album.getAlbumProductData() != null);
    }

    /**
     * 获取分类门的颜色已用于展示
     *
     * @param cateId
     * @return
     */
    public int getColorIdWithCateId(int cateId) {
        // The colour resource name is story_cate_ plus the id, so cateId 3 looks up story_cate_3.
        // A result of 0 is treated as not found and falls back to color1.
        int styleId = ResourceUtils.getColorId("story_cate_" + cateId);
        if (styleId == 0) {
            styleId = R.color.color1;
        }
        return styleId;
    }

    public int getStringIdWithCateId(int cateId) {
        // Uses the same naming as the colour lookup but has no fallback, so 0 can come back and
        // callers must check it before using it as a string id.
        int styleId = ResourceUtils.getStringId("story_cate_" + cateId);
        if (styleId == 0) {
            styleId = 0;
        }
        return styleId;
    }

    public int getIconIdWithCateId(String iconKey, int cateId) {
        // The mipmap name is iconKey followed by cateId, so "icon_cate_" and 4 give icon_cate_4.
        // getIdentifier returns 0 when no such resource exists, and then the empty icon is used.
        int resId = ResourceUtils.getResources().getIdentifier(iconKey + cateId,
                "mipmap", AppManager.getPackageName());
        if (resId <= 0) {
            resId = R.mipmap.icon_empty_2x;
        }
        return resId;
    }

}
