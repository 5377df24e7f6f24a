/*
 * Builds image URLs that carry an "imageView2/0/w/..." resize query for the image service. The
 * thumbnail helpers add the query only to URLs that ServiceConfig.IS_AVATAR_DOMAIN accepts and
 * return other URLs unchanged. The cover methods choose one picture for a ServerRec and size it to
 * a pixel width.
 */
package com.valbelor.bibi.util;

import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.okhttp3.ServiceConfig;

import java.util.List;

public class QiniuUtils {
	public static String getQiniuThumbnail(String url, float w) {
		// The cast truncates, so 120.9 becomes 120.
		int s = (int) w;
		return getQiniuThumbnail(url, s);
	}

	public static String getQiniuThumbnail(String url, int w) {
		if (ServiceConfig.IS_AVATAR_DOMAIN(url)) {
			// Appends with "&" when the URL already has a query string; e.g. ".../a.jpg" with w
			// 200 becomes ".../a.jpg?imageView2/0/w/200".
			int i = url.indexOf("?");
			if (i != -1) {
				url += "&imageView2/0/w/" + w;
			} else {
				url += "?imageView2/0/w/" + w;
			}
		}
		return url;
	}

	public static String getQiniuThumbnail(String url, int w, int h) {
		if (ServiceConfig.IS_AVATAR_DOMAIN(url)) {
			int i = url.indexOf("?");
			if (i != -1) {
				url += "&imageView2/0/w/" + w + "/h/" + h;
			} else {
				url += "?imageView2/0/w/" + w + "/h/" + h;
			}
		}
		return url;
	}

	public static String getRecCoverUrlWithServerRecModelWithDp(ServerRec serverRec, int widthDp) {
		// Converts the dp width to pixels first.
		return getRecCoverUrlWithServerRecModel(serverRec, UIUtils.dip2px(widthDp));
	}

	/**
	 * 网络图片剪切规则:
	 * http://static.example/image/app/ + Path + 剪切规则 URL 这样就可以达到剪切的效果了
	 * * 剪切大小宽度规则使用: imageView2/0/w/{此处填入你想要的大小} （第2个参数目前只用0和1即可，0为默认值，不给定，或者给定为0，则剪裁宽度和高度均需给定，否则原图输出。）
	 *
	 * @return Url
	 */
	public static String getRecCoverUrlWithServerRecModel(ServerRec serverRec, int width) {
		String recCoverUrl;
		// The avatar is read before any check, so serverRec and its user data must be non-null.
		String userAvatarUrl = serverRec.getRecUserData().getUserAvatar();
		List<String> recImages = serverRec.getRecImgList();
		Album recAlbum = serverRec.getRecAlbumData();

		// Priority: the first listed image (a relative path under IMAGE_URL), then the album icon
		// as is, then the avatar if its domain passes, then the category cover for a category
		// above 1000, else the generic cover. E.g. category 1003 and width 300 give IMAGE_URL +
		// "article_category_cover_1003.png?imageView2/0/w/300". The album icon and the avatar are
		// returned without a resize query.
		if (recImages != null && recImages.size() > 0 && !StringUtils.isEmpty(recImages.get(0))) {
			recCoverUrl = String.format("%1$s%2$s?imageView2/0/w/%3$s", ServiceConfig.IMAGE_URL(), recImages.get(0), width);
		} else if (recAlbum != null && !StringUtils.isEmpty(recAlbum.getAlbumIcon())) {
			recCoverUrl = recAlbum.getAlbumIcon();
		} else if (ServiceConfig.IS_AVATAR_DOMAIN(userAvatarUrl)) {
			recCoverUrl = userAvatarUrl;
		} else if (serverRec.getRecCate() > 1000){
			recCoverUrl = String.format("%1$sarticle_category_cover_%2$s.png?imageView2/0/w/%3$s", ServiceConfig.IMAGE_URL(), serverRec.getRecCate(), width);
		} else {
			recCoverUrl = String.format("%1$sarticle_category_cover_none.png?imageView2/0/w/%2$s", ServiceConfig.IMAGE_URL(), width);
		}

		return recCoverUrl;
	}
}
