/*
 * Lazily shows an album's introduction in a web view. initData takes the album from the arguments
 * and gets the shared article manager. When the deferred view setup runs, initFragmentView gives
 * the manager the album's intro MD5 and asks it to fetch content, and the manager reports back
 * through onLoadContent. onLoadWebView then loads an HTML template, preferring a file on disk over
 * the bundled asset, and renders the fetched content into the page once the web view reports it
 * has loaded.
 */
package com.valbelor.bibi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.manager.article.ArticleManager;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.widget.webview.BBAlbumWebView;
import com.valbelor.bibi.widget.webview.BBProgressWebView;

public class FragmentAlbumArticleIntro extends BaseLazyLoadFragment implements ArticleManager.OnLoadQiniuContentListener {
    @BindView(R.id.web_view)
    BBAlbumWebView mWebView;

    private Album mAlbum;
    private ArticleManager mArticleManager; // 文章管理

    public static FragmentAlbumArticleIntro getInstance(Album album) {
        FragmentAlbumArticleIntro instance = new FragmentAlbumArticleIntro();
        Bundle args = new Bundle();
        args.putParcelable("album_data", album);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_article_intro;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mAlbum = getArguments().getParcelable("album_data");
        mArticleManager = ArticleManager.getInstance();
    }

    /**
     * 第一次加载并未显示，延迟加载
     */
    @Override
    protected void initFragmentView() {
        // The content key is set on the manager before fetching, because the fetch call itself
        // receives only the listener.
        mArticleManager.setArticleContentMD5(mAlbum.getAlbumIntroductionMd5());
        mArticleManager.fetchArticleFromQiniu(this);
    }

    private void onLoadWebView(final String content) {
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Only http and https download links are handed to an outside app through
                // ACTION_VIEW; null URLs and other schemes are dropped.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        mWebView.setOnWebViewLoadedListener(new BBProgressWebView.OnWebViewLoadedListener() {
            @Override
            public void onWebViewLoaded(WebView webView, String url) {
                // Content is rendered only after the template page has finished loading; the
                // content string is captured from the enclosing call.
                mWebView.renderAlbumDetails(content);
            }
            @Override
            public void onWebViewError(WebView webView, int errorCode) {
            }
        });
        String dirHtmlPath = mArticleManager.getTemplHtmlPath();
        // A template file at the manager's path takes precedence; otherwise the article.html asset
        // bundled with the app is loaded.
        if(FileUtils.isExistFile(dirHtmlPath)) {
            mWebView.loadUrl("file://" + dirHtmlPath);
        } else {
            mWebView.loadAssetsHtml("article.html");
        }
    }

    @Override
    public void onLoadContent(String content) { // 七牛数据
        onLoadWebView(content);
    }

    @Override
    public void onLoadFail() {
    }
}
