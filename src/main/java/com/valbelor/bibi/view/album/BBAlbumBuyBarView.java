/*
 * Shows a buy bar for an album with its current price, its original price when the two differ, and
 * an add button. notifyChanged reads the album's product and asks AlbumManager whether the album
 * is bought, decides from these which price blocks stay visible, and remembers the album. A click
 * on the add button then passes the clicked view and that album to OnViewClickListener. If
 * notifyChanged has not run before a click, the listener receives null.
 */
package com.valbelor.bibi.view.album;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Product;
import com.valbelor.bibi.manager.album.AlbumManager;
import com.valbelor.bibi.util.UIUtils;

public class BBAlbumBuyBarView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflate;
    private OnViewClickListener listener;
    private TextView tv_price;
    private TextView tv_original_price;
    private View layout_price;
    private View layout_original;

    public interface OnViewClickListener {
        void onViewClick(View v, Album album);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public BBAlbumBuyBarView(Context context) {
        this(context, null);
    }

    public BBAlbumBuyBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        setBackgroundResource(R.color.player_bottom_bg);

        initView();
    }

    private void initView(){
        // Inflated into this view, so the lookups below search the bar's own children.
        View view = mInflate.inflate(R.layout.view_album_buy_bar,this);
        layout_price = ButterKnife.findById(view, R.id.layout_price);
        tv_price = ButterKnife.findById(view, R.id.tv_price);

        layout_original =  ButterKnife.findById(view, R.id.layout_original);
        tv_original_price =  ButterKnife.findById(view, R.id.tv_original_price);
        ButterKnife.findById(view, R.id.layout_add).setOnClickListener(this);
    }

    private Album mAlbum;

    public void notifyChanged(Album album){
        Product product = album.getAlbumProductData();
        // Prices show only for an album that has product data and is not yet bought. Otherwise the
        // whole price block is hidden.
        if(product != null && !AlbumManager.getInstance().isBuyAlbum(album)){
            //现价等于原价时隐藏原价
            if(product != null && product.getProductPrice() == product.getProductOriginPrice()){
                // The cast truncates, so a price of 19.9 shows as "19". When current and original
                // prices are equal, only the current price stays visible.
                tv_price.setText(""+ (int)product.getProductPrice());
                UIUtils.hide(layout_original);
            //显示原价
            }else if (product != null){
                // When the prices differ, both are shown, each truncated to an integer in the same
                // way.
                tv_price.setText(""+ (int)product.getProductPrice());
                tv_original_price.setText(""+ (int)product.getProductOriginPrice());
            }
        }else{
            UIUtils.hide(layout_price);
        }
        // Stored after the price update so that onClick can pass the same album to the listener.
        mAlbum = album;
    }


    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onViewClick(v, mAlbum);
        }
    }


}
