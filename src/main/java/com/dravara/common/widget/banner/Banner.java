/*
 * Keeps its own list of BannerBean, filled by setImages, and shows it only after start() builds a
 * fresh BannerPagerAdapter, selects the first real page and builds one indicator dot per item.
 * BannerPagerAdapter creates one ImageView per page through the ImageLoader, which should be set
 * before start() so every page gets an image. The ViewPager reports page changes to this class,
 * which maps positions through toRealPosition, updates the dots, forwards the callbacks and
 * performs the jump off end copies. autoPlayTask posts itself repeatedly; touch, attach and detach
 * cancel or reschedule it through startAutoPlay and stopAutoPlay.
 */
package com.dravara.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravara.common.widget.banner.listener.OnBannerListener;
import com.dravara.common.widget.banner.loader.ImageLoader;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page carousel.
 * With more than one page, a copy is added at each end; reaching a copy jumps back to its real
 * page without animation, so it loops.
 * After start() it turns the page every DELAY_TIME and pauses while a finger is down.
 * Page numbers given out (page listener, clicks) are always real pages 0..size-1.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Used both as the first delay after start, touch-up or attach, and as the gap between page
     * turns.
     */
    private static final long DELAY_TIME = 3000L;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * setImages copies into this list; getBannerBeans returns this same list, not a copy.
     */
    private final List<BannerBean> bannerBeans = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener onBannerListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Auto-play is scheduled only after start(), so attaching to a window or lifting a finger
     * before that does not begin turning pages.
     */
    private boolean started;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = bannerBeans.size();
            if (count > 1) {
                // Advances one adapter page with animation. From the last real page this lands on
                // the trailing copy, and onPageScrollStateChanged then jumps to page 1.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // The task re-posts itself, so it keeps running until removed; with one page or
                // none it stops after one run.
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.widget_banner_indicator_margin);
        addView(indicator, params);
    }

    /**
     * A null list clears the data. The pages are not rebuilt until start() or update() is called.
     */
    public Banner setImages(List<BannerBean> beans) {
        bannerBeans.clear();
        if (beans != null) {
            bannerBeans.addAll(beans);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // true asks ViewPager to draw pages in reverse order. The transformer is created by
            // reflection, so it needs an accessible no-argument constructor; a failure is rethrown
            // as IllegalArgumentException.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (IllegalAccessException | InstantiationException e) {
            throw new IllegalArgumentException("PageTransformer needs a public no-arg constructor: " + transformer, e);
        }
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    public List<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    /**
     * Builds the pages from the current data and starts auto-play.
     */
    public Banner start() {
        // started is set before startAutoPlay, which checks it.
        started = true;
        setupPages();
        startAutoPlay();
        return this;
    }

    /**
     * Replaces the data and starts again from the first page.
     */
    public void update(List<BannerBean> beans) {
        setImages(beans);
        start();
    }

    private void setupPages() {
        int count = bannerBeans.size();
        // A new adapter each time rebuilds every page. With 3 items the adapter pages are 0..4:
        // page 0 copies real 2, pages 1..3 are real 0..2, and page 4 copies real 0; item 1 is the
        // first real page.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
        indicator.removeAllViews();
        if (count > 1) {
            int size = getResources().getDimensionPixelSize(R.dimen.widget_banner_indicator_size);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Half a dot of margin on each side leaves one dot size between neighbouring dots.
                params.leftMargin = size / 2;
                params.rightMargin = size / 2;
                indicator.addView(dot, params);
            }
            // Marks the first dot to match item 1, the first real page just selected.
            selectIndicator(0);
        }
    }

    private void selectIndicator(int realPosition) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setBackgroundResource(i == realPosition
                    ? R.drawable.widget_banner_dot_selected : R.drawable.widget_banner_dot_normal);
        }
    }

    private void startAutoPlay() {
        // Removing first means repeated calls never queue a second copy of the task.
        removeCallbacks(autoPlayTask);
        if (started && bannerBeans.size() > 1) {
            postDelayed(autoPlayTask, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    /**
     * Maps a page number with end copies to the real page number.
     */
    private int toRealPosition(int position) {
        int count = bannerBeans.size();
        if (count <= 1) {
            return 0;
        }
        // With 3 items: position 0 maps to 2, 1 to 0, 3 to 2, and 4 to (4 - 1 + 3) % 3 = 0, so
        // each copy reports the real page it duplicates.
        return (position - 1 + count) % count;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees events before the ViewPager consumes them, so auto-play pauses
        // for any touch on the banner.
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-play after a detach had stopped it; nothing is scheduled unless start()
        // has run.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null && !bannerBeans.isEmpty()) {
            onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (bannerBeans.isEmpty()) {
            return;
        }
        // Landing on a copy already marks the dot of the real page it duplicates, so the later
        // jump leaves the indicator unchanged.
        selectIndicator(toRealPosition(position));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = bannerBeans.size();
        // When resting on an end copy, jump back to its real page
        if (count > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
            // With 3 items, resting on page 0 jumps to page 3 (real 2) and resting on page 4 jumps
            // to page 1 (real 0), both without animation.
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (viewPager.getCurrentItem() == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Extend this when only some callbacks matter.
     */
    public static class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = bannerBeans.size();
            // With more than one item there are two extra pages for the end copies; a single item
            // or empty data gets no copies.
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call creates a new view. Both copy pages and real pages read the same
            // BannerBean through toRealPosition.
            final BannerBean bean = bannerBeans.get(toRealPosition(position));
            // Without a loader a plain ImageView is used and no image is loaded into it.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext())
                    : new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), bean, imageView);
            }
            // The click reports the bean captured when the page was created, so clicking a copy
            // page reports the same item as its real page.
            imageView.setOnClickListener(v -> {
                if (onBannerListener != null) {
                    onBannerListener.OnBannerClick(bean);
                }
            });
            container.addView(imageView);
            // The page key is the view itself, which is why isViewFromObject compares by identity.
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
