/*
 * AutoCompleteTextView that switches background, alpha, text colour and hint colour between day
 * and night values read from its day_or_night XML attributes. The values are read once in init;
 * changeBackground picks a set by ThemeInit.isDay() and applies it. The view stays registered on
 * ThemeInit.mViewObservable while attached, and its ViewObserver reapplies the values on each
 * notification.
 */
package com.valbelor.dayornight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.Observable;
import java.util.Observer;

public class ThemeAutoCompleteTextView extends AutoCompleteTextView {
	private float dayAlpha;
	private float nightAlpha;
	private Drawable dayBackground;
	private Drawable nightBackground;
	private ColorStateList dayTextColor;
	private ColorStateList nightTextColor;
	private ColorStateList dayHintTextColor;
	private ColorStateList nightHintTextColor;
	/**
	 * One observer per view, so the registrations in init and onAttachedToWindow add it only once,
	 * since Observable.addObserver skips an observer already present.
	 */
	private final ViewObserver viewObserver = new ViewObserver();

	public ThemeAutoCompleteTextView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public ThemeAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public ThemeAutoCompleteTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.day_or_night);
		if (array != null) {
			dayAlpha = array
					.getFloat(R.styleable.day_or_night_dayAlpha, 1.0f);
			nightAlpha = array.getFloat(R.styleable.day_or_night_nightAlpha,
					1.0f);
			dayBackground = array
					.getDrawable(R.styleable.day_or_night_dayBackground);
			nightBackground = array
					.getDrawable(R.styleable.day_or_night_nightBackground);
			// Colour lists are read only for attributes actually present, so missing ones stay
			// null and are skipped by changeBackground.
			int indexCount = array.getIndexCount();
			for (int i = 0; i < indexCount; i++) {
				int attr = array.getIndex(i);
				if (attr == R.styleable.day_or_night_dayTextColor)
					dayTextColor = array.getColorStateList(attr);
				else if (attr == R.styleable.day_or_night_nightTextColor)
					nightTextColor = array.getColorStateList(attr);
				else if (attr == R.styleable.day_or_night_dayHintTextColor)
					dayHintTextColor = array.getColorStateList(attr);
				else if (attr == R.styleable.day_or_night_nightHintTextColor)
					nightHintTextColor = array.getColorStateList(attr);
			}

			array.recycle();
		}
		// Registering here means notifications already reach the view before it is attached to a
		// window.
		if (ThemeInit.mViewObservable != null)
			ThemeInit.mViewObservable.addObserver(viewObserver);
		changeBackground();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (ThemeInit.mViewObservable != null) {
			ThemeInit.mViewObservable.addObserver(viewObserver);
			changeBackground();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the observer stops notifications to a detached view and lets the observable
		// drop its reference to it.
		if (ThemeInit.mViewObservable != null)
			ThemeInit.mViewObservable.deleteObserver(viewObserver);
		super.onDetachedFromWindow();
	}

	@SuppressLint("NewApi")
	public void changeBackground() {
		// Nothing is applied until ThemeInit.sharedPreferences is set.
		if (ThemeInit.sharedPreferences == null)
			return;
		if (ThemeInit.isDay()) {
			if (dayBackground != null)
				setBackground(dayBackground);
			// An alpha of 1.0, the unset default, is never applied, and null drawables or colours
			// are skipped, so such values keep whatever the other mode last set.
			if (dayAlpha != 1.0f)
				setAlpha(dayAlpha);
			if (dayTextColor != null)
				setTextColor(dayTextColor);
			if (dayHintTextColor != null)
				setHintTextColor(dayHintTextColor);
		} else {
			if (nightBackground != null)
				setBackground(nightBackground);
			if (nightAlpha != 1.0f)
				setAlpha(nightAlpha);
			if (nightTextColor != null)
				setTextColor(nightTextColor);
			if (nightHintTextColor != null)
				setHintTextColor(nightHintTextColor);
		}
	}

	public class ViewObserver implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			changeBackground();
		}
	}
}
