// Stand-in for PageIndicatorView of com.rd:pageindicatorview (not served by any registry here):
// only the members the privacy screen calls; it draws one dot per pager page and fills the
// selected one.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    /**
     * The pager this indicator follows; null when detached.
     */
    public ViewPager w;

    private int count;
    private int selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setViewPager(@Nullable ViewPager pager) {
        if (w != null) {
            w.removeOnPageChangeListener(this);
            w.removeOnAdapterChangeListener(this);
        }
        w = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            pager.addOnAdapterChangeListener(this);
            PagerAdapter adapter = pager.getAdapter();
            count = adapter != null ? adapter.getCount() : 0;
            selected = pager.getCurrentItem();
        } else {
            count = 0;
        }
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getSelection() {
        return selected;
    }

    /**
     * This stub ignores scroll progress, so the dots change only when a page is selected; the
     * library's PageIndicatorView can instead move the selection along with the drag when its
     * interactive animation is turned on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        count = newAdapter != null ? newAdapter.getCount() : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i == selected ? 255 : 80);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
