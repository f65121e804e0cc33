/*
 * Checks both ways out of the three-page guide: its button leads to sign-up, and swiping past the
 * last page leads to the main screen. The GlowingEdge shadow lets the ViewPager's edge effect
 * report an over-scroll at the last page, which the guide needs in order to react to that swipe.
 * swipeLeft builds a whole drag from synthetic touch events and then settles, so the page change
 * is complete before the current item is read.
 */
package com.taldedor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EdgeEffect;

import com.taldedor.R;
import com.taldedor.TMShadowEnvironment;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.my.TMSetting_RegisterActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEdgeEffect;

/** The guide's three pages; its button opens sign-up, a swipe past the last page the main screen. */
@Config(shadows = { TMShadowEnvironment.class, GuideActivityTest.GlowingEdge.class })
public class GuideActivityTest extends TMTestBase {

	/** A phone whose over-scroll edge glows (Robolectric's edge does nothing, so it never reports a pull). */
	@Implements(EdgeEffect.class)
	public static class GlowingEdge extends ShadowEdgeEffect {
		@Implementation
		protected int getCurrentEdgeEffectBehavior() {
			return 0; // the glow
		}
	}

	@Test
	public void theButtonOpensSignUpAndASwipePastTheLastPageOpensTheMainScreen() {
		GuideActivity guide = start(GuideActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.tab_pages_content);
		assertEquals(3, pager.getAdapter().getCount());
		tap(guide, R.id.button);
		assertEquals(TMSetting_RegisterActivity.class, follow().getClass());
		assertTrue(guide.isFinishing());

		guide = start(GuideActivity.class);
		pager = (ViewPager) guide.findViewById(R.id.tab_pages_content);
		swipeLeft(pager);
		swipeLeft(pager);
		// Two swipes move the pager from page 0 to page 2, the last one, and that alone must not
		// leave the guide.
		assertEquals(2, pager.getCurrentItem());
		assertFalse(guide.isFinishing());
		// This swipe starts on the last page, so it can only over-scroll. The guide answers it by
		// opening the main screen and finishing.
		swipeLeft(pager);
		assertEquals(TMMainActivity.class, follow().getClass());
		assertTrue(guide.isFinishing());
	}

	/** A finger dragged from right to left across the pager. */
	private static void swipeLeft(ViewPager pager) {
		long down = SystemClock.uptimeMillis();
		// The finger starts at 90% of the width. Ten moves of 8% bring it to 10%, so on a
		// 480-pixel pager it travels from 432 to 48 along the vertical middle.
		float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f;
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			x -= pager.getWidth() * 0.08f;
			// The moves are 10 ms apart and the lift comes at 120 ms, which makes the drag quick
			// as well as long.
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}
}
