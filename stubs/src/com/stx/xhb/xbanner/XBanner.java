/*
 * Stand-in for the XBanner view library (not served by any registry): pages ImageViews that the
 * caller's adapter fills, and turns them automatically while auto play is on.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Extends ViewPager directly, whereas the library's XBanner is a RelativeLayout that wraps its own
 * pager.
 */
public class XBanner extends ViewPager {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    private static final long INTERVAL = 3000;
    private XBannerAdapter mAdapter;
    private int count;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (count > 1) setCurrentItem((getCurrentItem() + 1) % count);
            postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmAdapter(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * @param models one per page
     * @param tips   page captions, may be null
     */
    public void setData(List<?> models, List<String> tips) {
        // The tips list is ignored here, so no captions appear, whereas the library can show them
        // on the banner.
        count = models.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(view);
                if (mAdapter != null) mAdapter.loadBanner(XBanner.this, view, position);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
    }

    public void startAutoPlay() {
        stopAutoPlay();
        postDelayed(turn, INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
