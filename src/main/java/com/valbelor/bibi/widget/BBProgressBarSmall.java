/*
 * A loading view that inflates a spinning image with a caption into this layout, taking the
 * caption and the image size in dp from XML attributes. The image turns about its center, and it
 * is resized to a square only when the size attribute differs from the default of 18.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.UIUtils;

/**
 * 自定义带文字的加载视图（loading）
 *
 */
public class BBProgressBarSmall extends LinearLayout {


	private Context context ;

	/**
	 * 加载提示消息
	 */
	private String mBarText ;

	/**
	 * 加载条宽度（dp）
	 */
	private int mBarWidth;
	
	private int DEFAULT_BAR_WIDTH = 18;

	/**
	 * @param context 上下文
	 */
	public BBProgressBarSmall(Context context) {
		this(context ,  null) ;
	}

	/**
	 * @param context 上下文
	 */
	public BBProgressBarSmall(Context context , AttributeSet attrs) {
		this(context , attrs ,  0) ;
	}

	/**
	 * @param context 上下文
	 */
	public BBProgressBarSmall(Context context , AttributeSet attrs , int defStyle){
		super(context , attrs , defStyle) ;

		this.context = context ;

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressBar);
		// Attributes are read by index in the ProgressBar styleable: index 1 for the caption,
		// index 0 for the size, falling back to 18.
		mBarText = typedArray.getString(1);

		mBarWidth = typedArray.getInt(0, DEFAULT_BAR_WIDTH);

		// Recycling returns the array for reuse, so it must come after both reads.
		typedArray.recycle();

		init() ;
	}

	
	private void init(){
		Interpolator linInterpolator = new LinearInterpolator();
		//线性插值器
		RotateAnimation animation = new RotateAnimation(0.0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1500);
		animation.setInterpolator(linInterpolator);
		// Each turn takes 1500 ms and the spin repeats without end.
		animation.setRepeatCount(Animation.INFINITE);
		
		// Passing this as root attaches the layout to this view and returns it, so the lookups
		// below search this view.
		View progressView = LayoutInflater.from(context).inflate(R.layout.self_circle_progressbar, this);
		
		View imageViewBar = progressView.findViewById(R.id.iv_loading);
		
		TextView tvTextView = (TextView)progressView.findViewById(R.id.tv_loading) ;
		
		imageViewBar.startAnimation(animation);
		
		if (DEFAULT_BAR_WIDTH != mBarWidth) {
			// The cast requires the image's layout params to be LinearLayout ones; e.g. a size of
			// 24 becomes dip2px(24) for both width and height.
			LinearLayout.LayoutParams linearParams = (LayoutParams) imageViewBar.getLayoutParams();
			linearParams.width = UIUtils.dip2px(mBarWidth);
			linearParams.height = UIUtils.dip2px(mBarWidth);
			imageViewBar.setLayoutParams(linearParams);
		}
		
		tvTextView.setText(mBarText);
	}

}
