/*
 * Supplies the guide images to a Gallery, building a new full-page ImageView for each position
 * with no view reuse. Only the last page carries a click listener. That listener forwards to the
 * callback set through setOnGoToActivity, and with no callback set the tap does nothing.
 */
package com.dranovan.zhxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dranovan.zhxy.R;

/**
 * 首次打开的引导页，点击最后一页进入应用
 */
@SuppressWarnings("deprecation")
public class WelcomeImageAdapter extends BaseAdapter {

    /**
     * 引导页结束回调
     */
    public interface onGoToActivity {
        void onGoToActivity();
    }

    /**
     * Page order follows this array. getCount, getItem and the last-page check all read its
     * length, so appending an image moves the exit tap to the new last page.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.welcome_guide_1, R.drawable.welcome_guide_2,
            R.drawable.welcome_guide_3};

    private Context mContext;
    private onGoToActivity goToActivity;

    public WelcomeImageAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnGoToActivity(onGoToActivity listener) {
        this.goToActivity = listener;
    }

    @Override
    public int getCount() {
        return GUIDE_IMAGES.length;
    }

    @Override
    public Object getItem(int position) {
        return GUIDE_IMAGES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        // The params type matches the Gallery parent. FIT_XY below stretches each image to fill
        // the page whatever its aspect ratio.
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(GUIDE_IMAGES[position]);
        if (position == GUIDE_IMAGES.length - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goToActivity != null) {
                        goToActivity.onGoToActivity();
                    }
                }
            });
            // The page itself stays unclickable so the gallery still gets the swipe; the gallery
            // hands a tap on to this listener.
            imageView.setClickable(false);
        }
        return imageView;
    }
}
