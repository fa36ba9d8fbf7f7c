/*
 * Builds a two-page CustomViewPager in a plain activity, swipes it left with synthetic touch
 * events, and reads which page it lands on. pageAfterSwipe makes a fresh activity and pager for
 * each call and sets scrollable before attaching the pager. It measures and lays the pager out at
 * 480 by 800 so its pages exist. It then sends one down event, ten moves and one up event through
 * touch. With swiping on the pager should land on page 1, and with it off stay on page 0.
 */
package com.milavia.ninelive.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The login/register and bet pagers turn pages only from code once swiping is switched off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewPagerTest {

    @Test
    public void swipeTurnsThePageOnlyWhenScrollable() {
        assertEquals(1, pageAfterSwipe(true));
        assertEquals(0, pageAfterSwipe(false));
    }

    private static int pageAfterSwipe(boolean scrollable) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomViewPager pager = new CustomViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                // The pager only shows views held by its container, so each page is added here.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own view.
                return view == object;
            }
        });
        pager.setScrollable(scrollable);
        activity.setContentView(pager, new FrameLayout.LayoutParams(480, 800));
        // An exact measure and layout give the pager a 480 px width, from which its page positions
        // are computed.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);

        long t = SystemClock.uptimeMillis();
        touch(pager, MotionEvent.ACTION_DOWN, t, 400);
        // The moves go from x 400 down to 50 in steps of 35 px every 10 ms (400 - 10 × 35 = 50), a
        // 350 px leftward drag across most of the 480 px width.
        for (int i = 1; i <= 10; i++) {
            touch(pager, MotionEvent.ACTION_MOVE, t + i * 10, 400 - i * 35);
        }
        // The up event comes at x 50 at 110 ms, matching the last move.
        touch(pager, MotionEvent.ACTION_UP, t + 110, 50);
        return pager.getCurrentItem();
    }

    private static void touch(View view, int action, long time, float x) {
        // y stays at 400 throughout, so the gesture is purely horizontal; the meta state is 0.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 400, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
