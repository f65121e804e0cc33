package com.taldedor.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;
import com.taldedor.ui.activity.common.TMNormal_OtherHomeActivity;
import com.taldedor.ui.activity.home.TMHome_SecondListActivity;
import com.taldedor.ui.adapter.TMBuyTime_Home_RecyclAdapter;
import com.taldedor.ui.webview.MyWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home tab's banners, categories and seller list, with its refresh and pages. */
public class TMHomeFragmentTest extends TMTestBase {

	@Test
	public void bannersCategoriesAndSellersOpenTheirScreens() {
		TMMainActivity main = start(TMMainActivity.class);
		settle();
		ViewPager banners = main.findViewById(R.id.tm_banner_viewpager);
		assertEquals(2, banners.getAdapter().getCount());
		assertTrue(banners.getChildAt(0).performClick());
		Activity web = follow();
		assertEquals(MyWebView.class, web.getClass());
		assertEquals("http://cdn.appserver.example/about.html", web.getIntent().getStringExtra("url"));

		tap(main, R.id.tm_home_select_01);
		GridView grid = main.findViewById(R.id.sv_chooseview);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(5, grid.getAdapter().getCount());
		grid.performItemClick(null, 4, 4);
		Activity list = follow();
		assertEquals(TMHome_SecondListActivity.class, list.getClass());
		assertEquals("01005", list.getIntent().getStringExtra("data"));
		tap(main, R.id.tm_home_select_01);
		assertEquals(View.GONE, grid.getVisibility());

		assertEquals("[小雅, 老王, 林老师]", seedListed(main).toString());
		assertEquals("[小雅, 老王]", names(main).toString());
		assertTrue(card(main, "老王").performClick());
		Activity page = follow();
		assertEquals(TMNormal_OtherHomeActivity.class, page.getClass());
		assertEquals(userid("13800000002"), page.getIntent().getStringExtra("data"));
	}

	/** The list of the chosen city: a pull gives page 1 again (the list can be scrolled while it comes), the end of the list the next page until one comes back empty. */
	@Test
	public void pullRefreshesAndTheEndLoadsTheNextPages() throws Exception {
		for (int i = 1; i <= 12; i++) {
			seller("宝鸡" + i, "270003");
		}
		ActivityController<TMMainActivity> shown = Robolectric.buildActivity(TMMainActivity.class).setup();
		TMMainActivity main = shown.get();
		settle();
		tap(main, R.id.tv_location);
		shown.pause();
		Activity cities = follow();
		pick(cities, "宝鸡");
		shown.resume();
		assertEquals("宝鸡", text(main, R.id.tv_location));

		SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
		pull(refresh);
		waitFor(() -> home(main).buyTimeList.size() == 10);
		assertTrue(names(main).toString(), names(main).get(0).startsWith("宝鸡"));

		RecyclerView recycler = main.findViewById(R.id.recycler_view);
		for (int i = 0; i < 20 && home(main).buyTimeList.size() < 12; i++) {
			drag(recycler, 350, 20);
			settle();
		}
		assertEquals(12, home(main).buyTimeList.size());
		drag(recycler, 350, 20);
		settle();
		assertEquals(12, home(main).buyTimeList.size());
		assertEquals(3, home(main).currentPage);

		for (int i = 0; i < 20 && recycler.canScrollVertically(-1); i++) {
			drag(recycler, 20, 350);
		}
		pull(refresh);
		recycler.scrollBy(0, 300);
		waitFor(() -> home(main).currentPage == 2);
		assertEquals(10, home(main).buyTimeList.size());
	}

	/** The banner turns every 10 s, also after a page has come to rest, as the screen is drawn frame by frame; it stops when the screen goes. */
	@Test
	public void bannerKeepsTurning() {
		ActivityController<TMMainActivity> shown = Robolectric.buildActivity(TMMainActivity.class).setup();
		TMMainActivity main = shown.get();
		settle();
		ViewPager banners = main.findViewById(R.id.tm_banner_viewpager);
		int[] seen = new int[4];
		for (int i = 0; i < seen.length; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			for (int frame = 0; frame < 30; frame++) {
				View root = main.getWindow().getDecorView();
				root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			}
			seen[i] = banners.getCurrentItem();
		}
		assertEquals("[1, 0, 1, 0]", java.util.Arrays.toString(seen));
		TMHomeFragment home = home(main);
		shown.pause().stop().destroy();
		assertFalse(home.mHandler.hasMessages(1));
	}

	/** A card shown again for a seller without pictures shows none of the former seller's. */
	@Test
	public void aReusedCardShowsNoFormerPictures() throws Exception {
		post("Home/User/modifyuserinfo", "userid", seller("广州甲", "190001"), "headimage", "seed/head2.png");
		seller("广州乙", "190001");
		ActivityController<TMMainActivity> shown = Robolectric.buildActivity(TMMainActivity.class).setup();
		TMMainActivity main = shown.get();
		settle();
		tap(main, R.id.tv_location);
		shown.pause();
		pick(follow(), "广州");
		shown.resume();
		pull(main.findViewById(R.id.refresh_layout));
		waitFor(() -> listed(main).size() == 2);
		settle();
		int faced = listed(main).indexOf("广州甲");
		RecyclerView.ViewHolder card = ((RecyclerView) main.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(faced + 1);
		ImageView head = card.itemView.findViewById(R.id.iv_userhead), photo = card.itemView.findViewById(R.id.iv_photo);
		waitFor(() -> head.getDrawable() != null && photo.getDrawable() != null);
		home(main).mDataAdapter.onBindViewHolder((TMBuyTime_Home_RecyclAdapter.ViewHolder) card, 1 - faced);
		assertNull(head.getDrawable());
		assertNull(photo.getDrawable());
	}

	/** The sellers the home list holds. */
	public static List<String> listed(TMMainActivity main) {
		List<String> names = new ArrayList<String>();
		for (com.taldedor.entity.TMMBuyTime b : home(main).buyTimeList) {
			names.add(b.getUsername());
		}
		return names;
	}

	/** The seed's sellers the home list holds, in order (sellers that other tests make are left out). */
	public static List<String> seedListed(TMMainActivity main) {
		List<String> names = listed(main);
		names.retainAll(Arrays.asList("小雅", "老王", "林老师", "阿杰"));
		return names;
	}

	static TMHomeFragment home(TMMainActivity main) {
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof TMHomeFragment) {
				return (TMHomeFragment) f;
			}
		}
		throw new AssertionError("no home");
	}

	/** The names on the seller cards the list has laid out, top to bottom. */
	private static List<String> names(Activity a) {
		List<String> names = new ArrayList<String>();
		for (View card : cards(a)) {
			names.add(((TextView) card.findViewById(R.id.tv_usename)).getText().toString());
		}
		return names;
	}

	private static View card(Activity a, String name) {
		return cards(a).get(names(a).indexOf(name));
	}

	private static List<View> cards(Activity a) {
		RecyclerView recycler = a.findViewById(R.id.recycler_view);
		List<View> cards = new ArrayList<View>();
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
			if (holder != null && holder.itemView.findViewById(R.id.tv_usename) != null) {
				cards.add(holder.itemView);
			}
		}
		return cards;
	}

	/** Taps a city in the change-city screen. */
	public static void pick(Activity cities, String city) {
		ListView groups = cities.findViewById(R.id.lv_city);
		for (int g = 0; g < groups.getAdapter().getCount(); g++) {
			ListView children = groups.getAdapter().getView(g, null, groups).findViewById(R.id.lv_child_hotellist);
			for (int c = 0; c < children.getAdapter().getCount(); c++) {
				View row = children.getAdapter().getView(c, null, children);
				if (((TextView) row.findViewById(R.id.tv_item_childhotellist)).getText().toString().equals(city)) {
					children.performItemClick(row, c, c);
					assertTrue(cities.isFinishing());
					settle();
					return;
				}
			}
		}
		throw new AssertionError("no city " + city);
	}

	/**
	 * Pulls the list down from its top. The gesture sets the spinner going; its end, which hands the pull to the list's
	 * listener, comes with an animation frame that is not drawn here, so the listener is then called as the spinner would.
	 */
	private static void pull(SwipeRefreshLayout refresh) throws Exception {
		drag(refresh, 200, 460);
		assertTrue(refresh.isRefreshing());
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
	}

	/** A slow finger drag over the view, from one height to another. */
	static void drag(View v, float fromY, float toY) {
		drag(v, v.getWidth() / 2f, fromY, v.getWidth() / 2f, toY);
	}

	public static void drag(View v, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new seller in a city, born in 1995, offering 逛街 at 20. */
	public static String seller(String name, String procode) {
		String id = userid(newUser(name));
		post("Home/User/userinfo", "userid", id, "procode", procode);
		post("Home/User/modifyuserinfo", "userid", id, "username", name, "birthdate", "1995-05-05");
		post("Home/User/editoruserserviceinfo", "userid", id, "editortype", "0", "servicecode", "01001", "price", "20");
		return id;
	}
}
