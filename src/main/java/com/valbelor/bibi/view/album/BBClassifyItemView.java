/*
 * Draws one category entry, an icon with an optional name, laid out side by side or stacked, and
 * reports clicks on the whole entry. The notifyChanged overloads fill in defaults and wrap their
 * arguments in an IconImage, so every update ends in the IconImage overload. That overload picks a
 * local or remote icon, styles the name, and stores the IconImage as the view's tag for click
 * handlers to read. setIconSize can resize the icon, in pixels, at any time.
 */
package com.valbelor.bibi.view.album;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.IconImage;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.album.AlbumManager;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

public class BBClassifyItemView extends LinearLayout implements View.OnClickListener{

    /**
     * Chooses how icon and name are arranged: horizontal puts the name to the right of the icon,
     * vertical puts it below.
     */
    public enum Direction{horizontal ,vertical}
    private Context mContext;
    private LayoutInflater mInflater;
    private OnViewClickListener listener;
    private ImageView mIvIcon;
    private TextView mTvName;
    private View mClassifyItemView;
    private int mMarginTop;
    private int mMarginLeft;

    public interface OnViewClickListener {
        void onViewClick(View v);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public BBClassifyItemView(Context context) {
        this(context,null);
    }

    public BBClassifyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Converted to pixels once. Vertical layout uses the 6 dp top margin for the name and
        // horizontal layout the 4 dp left margin.
        mMarginTop = UIUtils.dip2px(6);
        mMarginLeft = UIUtils.dip2px(4);
        // The listener covers the whole entry, so onClick receives this view, and its tag holds
        // the last IconImage.
        setOnClickListener(this);
        initView();


    }

    private void initView(){
        mClassifyItemView = mInflater.inflate(R.layout.view_classify_item, this);
        mIvIcon = ButterKnife.findById(mClassifyItemView, R.id.iv_icon);
        mTvName = ButterKnife.findById(mClassifyItemView, R.id.tv_name);
    }

    public void notifyChanged(int cateId,String cateIconKey){
        // Passes an empty name and color 0, so only the icon changes. The name, orientation and
        // text color keep their earlier state.
        notifyChanged("",cateId,cateIconKey,"",0,Direction.horizontal);
    }

    public void notifyChanged(int cateId,String cateIconKey,String name,@ColorRes int textColorResId){
        notifyChanged("",cateId,cateIconKey,name,textColorResId,Direction.horizontal);
    }

    public void notifyChanged(int cateId,String cateIconKey,String name,@ColorRes int textColorResId, Direction direction){
        notifyChanged("",cateId,cateIconKey,name,textColorResId,direction);
    }

    /**
     * The category id is stored as a string target value and parsed back in the IconImage
     * overload.
     */
    public void notifyChanged(String iconUrl,int cateId,String cateIconKey,String name,@ColorRes int textColorResId, Direction direction){
        IconImage data = new IconImage();
        data.setIconKey(cateIconKey);
        data.setIconUrl(iconUrl);
        data.setTargetValue(String.valueOf(cateId));
        data.setTitle(name);
        notifyChanged(data,textColorResId,direction);
    }

    public void notifyChanged(IconImage data,@ColorRes int textColorResId, Direction direction) {

        String icon = data.getIconUrl();
        String name = data.getTitle();
        String iconKey = data.getIconKey();


        if(StringUtils.isEmpty(icon)){
            //没有图标地址时使用本地类目图标
            int cateIdInt = Integer.valueOf(data.getTargetValue()==null ? "0" : data.getTargetValue());
            int iconRes = AlbumManager.getInstance().getIconIdWithCateId(iconKey, cateIdInt);
            mIvIcon.setImageResource(iconRes);
        }else{

            // Requests a thumbnail 54 dp square, converted to pixels, before Glide loads it with
            // icon_empty_2x as the placeholder.
            icon = QiniuUtils.getQiniuThumbnail(icon, UIUtils.dip2px(54), UIUtils.dip2px(54));
            GlideImageLoader.load(BBApp.getContext(),icon,mIvIcon,R.mipmap.icon_empty_2x);
        }

        // An empty name skips all styling below, leaving orientation, gravity and margins as they
        // were.
        if (!StringUtils.isEmpty(name)) {
            mTvName.setText(name);
            // 0 means keep the current text color, since 0 is not a valid Android resource id.
            if (textColorResId != 0) {
                mTvName.setTextColor(ResourceUtils.getColor(textColorResId));
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvName.getLayoutParams();

            if(direction.equals(Direction.vertical)) {
                setOrientation(VERTICAL);
                setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                params.topMargin = mMarginTop;
                // setTextSize(float) takes scaled pixels, so the name is 12 sp when stacked and 14
                // sp when side by side.
                mTvName.setTextSize(12);
            }else{
                setOrientation(HORIZONTAL);
                setGravity(Gravity.CENTER_VERTICAL);
                params.leftMargin = mMarginLeft;
                mTvName.setTextSize(14);

            }
            mTvName.setLayoutParams(params);

        }

        // Stored even when the name is empty, so clicks always carry the latest data.
        setTag(data);

    }

    /**
     * Size is in pixels and sets both the width and the height of the icon.
     */
    public void setIconSize(int size){
        ViewGroup.LayoutParams params = mIvIcon.getLayoutParams();
        params.height = size;
        params.width = size;
        mIvIcon.setLayoutParams(params);

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onViewClick(v);
        }
    }
}
