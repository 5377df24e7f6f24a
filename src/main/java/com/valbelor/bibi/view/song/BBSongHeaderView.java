/*
 * Shows a vertical, white header inflated from a layout resource, whose text view shows a
 * formatted song total. Every constructor chains to the three-argument one, which inflates the
 * layout, so the count view already exists when notifyChanged sets the number.
 */
package com.valbelor.bibi.view.song;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;

public class BBSongHeaderView extends LinearLayout {

    private Context mContext;
    private LayoutInflater mInflater;
    private View mIvBg;
    private TextView mTvNum;
    /**
     * Format string read once, when the class loads; notifyChanged fills its placeholder with the
     * count.
     */
    private static final String songTotal = ResourceUtils.getString(R.string.head_song_total);

    public BBSongHeaderView(Context context) {
        this(context, null);
    }

    public BBSongHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BBSongHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        initView();
    }

    public void initView() {
        initSongHeadView();
    }

    private void initSongHeadView() {
        // Passing this as the root attaches the header layout straight to this view, so rootView
        // is this view itself.
        View rootView = mInflater.inflate(R.layout.header_song, this);
        mTvNum = ButterKnife.findById(rootView, R.id.tv_num);
    }

    /**
     * Needs the view to be constructed first; num is substituted into the songTotal placeholder,
     * so a count of 12 is written in where the format puts it.
     */
    public void notifyChanged(int num) {
        mTvNum.setText(String.format(songTotal, num));
    }
}
