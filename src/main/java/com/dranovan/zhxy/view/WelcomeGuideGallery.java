/*
 * Gallery for the first-run guide pages that moves exactly one page per fling. Each fling is
 * turned into a left or right D-pad key press in place of the velocity-based scroll. Taps are
 * handed to a page's own click listener. setImageActivity is optional; once that activity is
 * finishing, flings are ignored.
 */
package com.dranovan.zhxy.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * 首次打开的引导页画廊：一次滑动翻一页
 */
@SuppressWarnings("deprecation")
public class WelcomeGuideGallery extends Gallery {

    /**
     * Host screen, null until setImageActivity is called; while null, flings are never blocked.
     */
    private Activity imageActivity;

    public WelcomeGuideGallery(Context context) {
        super(context);
    }

    public WelcomeGuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeGuideGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置承载引导页的界面
     */
    public void setImageActivity(Activity activity) {
        this.imageActivity = activity;
    }

    /**
     * A fling moves exactly one page, in the direction of the swipe.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Once the host screen is closing (the guide has led on), swipes are ignored.
        if (imageActivity != null && imageActivity.isFinishing()) {
            return false;
        }
        // A swipe to the right (e2 right of e1) maps to DPAD_LEFT, which shows the previous page.
        // A leftward swipe, or a missing event, maps to DPAD_RIGHT, the next page.
        int keyCode = (e1 != null && e2 != null && e2.getX() > e1.getX())
                ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Returning true without calling super keeps the Gallery from adding its own momentum
        // scroll on top of the one-page step.
        return true;
    }

    /**
     * Pages are not clickable themselves (a clickable page would take the swipe from the
     * gallery), so a tap on a page is handed to the page's own click listener.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (view != null && view.hasOnClickListeners()) {
            return view.performClick();
        }
        return super.performItemClick(view, position, id);
    }
}
