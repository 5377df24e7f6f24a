package com.valbelor.bibi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;

/**
 * 自定义带文字的对话框（loading）
 *
 */
public class BBProgressDialog {

	private Context mContext ;
	private Dialog mDialog;
	private TextView mTextView ;
	/**
	 * Boxed Boolean: a null value unboxes in setCancelable and throws NullPointerException.
	 */
	private Boolean isCancel ;
	private ProgressListener mListener;

	public void setProgressListener(ProgressListener progressListener){
		this.mListener = progressListener;
	}

	/**
	 * 创建加载视图, 使用默认的默认提示样式 , 自动显示
	 */
	public static BBProgressDialog build(Context context){
		return build(context, true) ;
	}

	/**
	 * 创建加载视图, 使用默认的默认提示样式 , 自动显示
	 *
	 * @param isCancel  是否可以取消
	 */
	public static BBProgressDialog build(Context context, Boolean isCancel){
		// An empty message clears the text, because setMessage only skips null.
		return build(context, isCancel, "") ;
	}

	/**
	 * 创建加载视图, 使用默认的默认提示样式 , 自动显示
	 *
	 * @param isCancel  是否可以取消
	 * @param msg  加载信息提示
	 */
	public static BBProgressDialog build(Context context, Boolean isCancel, String msg){
		return build(context, isCancel, msg, null);
	}

	/**
	 * 创建加载视图,  自动显示
	 *
	 * @param isCancel  是否可以取消
	 * @param msg  加载信息提示
	 */
	public static BBProgressDialog build(Context context, Boolean isCancel, String msg, ProgressListener progressListener){
		BBProgressDialog loading = new BBProgressDialog(context, isCancel);

		loading.setMessage(msg);
		if(progressListener != null){
			loading.setProgressListener(progressListener);
		}
		// build always tries to show. show does nothing if the owner activity is finishing.
		loading.show();

		return loading;
	}

	/**
	 * 自定义带文字的对话框（loading）
	 *
	 * @param context 上下文
	 */
	public BBProgressDialog(Context context , Boolean isCancel){
		mContext = context ;
		this.isCancel = isCancel ;

		initDialog() ;
	}

	private void initDialog(){
		View dialogView = LayoutInflater.from(mContext).inflate(R.layout.loading_layout, null) ;

		mTextView = (TextView)dialogView.findViewById(R.id.tv_msg) ;

		mDialog = new Dialog(mContext, R.style.LoadingDialog);

		mDialog.setContentView(dialogView);
		// Order matters. setCanceledOnTouchOutside(true) also turns cancelable on, so
		// setCancelable must follow for isCancel=false to take effect.
		mDialog.setCanceledOnTouchOutside(true) ;
		mDialog.setCancelable(isCancel);

		mDialog.setTitle("");

		// The context must be an Activity, otherwise this throws ClassCastException. show and
		// dismiss depend on this owner.
		mDialog.setOwnerActivity((Activity)mContext);

		// Taps on the content area reach the listener with an empty string.
		View content = mDialog.getWindow().getDecorView().findViewById(android.R.id.content);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onClick("");
			}
		});
	}

	/**
	 * show the loading view
	 */
	public void show(){
		if(mDialog == null)
			return ;

		Activity activity = mDialog.getOwnerActivity();

		// Showing over a finishing activity can fail for lack of a valid window, so it is skipped.
		if(activity == null || activity.isFinishing()){
			return ;
		}

		mDialog.show();
	}

	/**
	 * hide the loading view temporarily
	 */
	public void hide(){
		if(mDialog != null){
			// hide keeps the dialog, so show can bring it back.
			mDialog.hide();
		}
	}


	/**
	 * stop show loading view ,and destroy
	 */
	public void dismiss(){
		if(mDialog == null)
			return ;

		Activity activity = mDialog.getOwnerActivity();

		// A finishing activity still dismisses, so the dialog's window does not outlive it; a
		// destroyed one has already removed that window.
		if(activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())){
			return ;
		}

		mDialog.dismiss();
	}

	/**
	 * whether show the loading view
	 *
	 * @return is showing true, is hide false
	 */
	public boolean isShow(){
		if(mDialog != null && mDialog.isShowing()){
			return true ;
		}
		return false ;
	}

	/**
	 * Set the message from a string resource
	 *
	 * @param msg string resource id
	 */
	public void setMessage(int msg){
		setMessage(ResourceUtils.getString(msg));
	}

	/**
	 * Set a 提示信息
	 *
	 * @param msg
	 */
	public void setMessage(CharSequence msg){

		// A null message keeps the previous text.
		if (msg != null && mTextView != null){

			mTextView.setText(msg);

		}
	}

	public interface ProgressListener{
		public void onClick(String msg);
	}

}
