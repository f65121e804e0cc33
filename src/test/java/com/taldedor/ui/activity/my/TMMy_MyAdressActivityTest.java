/*
 * Tests the service address list, reached from the My tab through settings, and the form that adds
 * an address. A location forced through a system property fills the coordinates field, and a tap
 * on the map replaces it. The saved entry is checked in the list and on the backend. Other checks
 * cover closing the screen while it loads, which must close its progress dialog, and the form
 * refusing bad input before anything is posted.
 */
package com.taldedor.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My service addresses, and adding one with the map, located and tapped. */
public class TMMy_MyAdressActivityTest extends TMTestBase {

	/**
	 * Reads the user's addresses straight from the backend with editortype 0. optJSONArray gives
	 * null when "data" is missing or is not an array.
	 */
	static JSONArray addresses(String phone) {
		return post("Home/Tools/userserviceaddress", "userid", userid(phone), "editortype", "0").optJSONArray("data");
	}

	/** From the My tab through settings to the address list. */
	static Activity addressList(String phone) {
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_12);
		Activity setting = follow();
		settle();
		tap(setting, R.id.my_setting_11);
		Activity list = follow();
		settle();
		return list;
	}

	@Test
	public void anAddedAddressShowsInTheList() throws Exception {
		String phone = newUser("小何");
		Activity list = addressList(phone);
		ListView rows = (ListView) list.findViewById(R.id.lv_address);
		assertEquals(0, rows.getAdapter().getCount());
		tap(list, R.id.iv_banner_add);
		// The location is set only around follow(), when the add screen starts. The finally block
		// clears it even if follow() throws, so later tests get no fixed position.
		System.setProperty("taldedor.location", "34.25,108.95");
		Activity add;
		try {
			add = follow();
			settle();
		} finally {
			System.clearProperty("taldedor.location");
		}
		// Coordinates are shown with six decimals, so 34.25 becomes 34.250000.
		assertEquals("34.250000,108.950000", text(add, R.id.tv_my_home_edit_03));
		((MapView) add.findViewById(R.id.home_order_activity_map)).getMap().getOnMapClickListener().onMapClick(new LatLng(34.26, 108.94));
		settle();
		assertEquals("34.260000,108.940000", text(add, R.id.tv_my_home_edit_03));
		// Name and phone are filled in from the account before anything is typed.
		assertEquals("小何", text(add, R.id.tv_my_home_edit_01));
		assertEquals(phone, text(add, R.id.tv_my_home_edit_02));
		type(add, R.id.tv_my_home_edit_04, "3号楼2单元");
		// The women button stores 女 as the gender, which the backend check below expects.
		tap(add, R.id.v_sex_women);
		tap(add, R.id.tv_top_rightbtn);
		waitFor(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// Resuming the list makes it reload, so the new address appears.
		TMMy_SkillTest.resume(list);
		assertEquals(1, rows.getAdapter().getCount());
		TextView shown = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_address);
		// The row shows the coordinates, then the house detail, joined by one space.
		assertEquals("34.260000,108.940000 3号楼2单元", shown.getText().toString());
		JSONObject held = addresses(phone).getJSONObject(0);
		// Joining the four fields with | puts any mismatch into a single failure message.
		assertEquals("小何|" + phone + "|女|3号楼2单元", String.join("|", held.getString("username"), held.getString("phone"), held.getString("gender"), held.getString("house")));
	}

	/** Left while its list still loads, the screen takes its progress dialog with it. */
	@Test
	public void leavingWhileTheListLoadsClosesTheProgress() {
		login(newUser("小门"), "123456");
		ActivityController<TMMy_MyAdressActivity> list = Robolectric.buildActivity(TMMy_MyAdressActivity.class).setup();
		// setup() runs create, start and resume. The list request is still pending at that point,
		// so its progress dialog is showing.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		list.pause().stop().destroy();
		// After destroy, that same dialog must no longer be showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A name, an 11-character phone and an address are needed before anything is sent. */
	@Test
	public void addressFormRefusesMissingNameShortPhoneOrNoAddress() {
		String phone = newUser("小罗");
		Activity list = addressList(phone);
		tap(list, R.id.iv_banner_add);
		Activity add = follow();
		settle();
		// An address is typed first so that only the empty name can fail. The checks then run in
		// the order name, phone, address, with one toast each.
		type(add, R.id.tv_my_home_edit_03, "雁塔路1号");
		type(add, R.id.tv_my_home_edit_01, "");
		tap(add, R.id.tv_top_rightbtn);
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.tv_my_home_edit_01, "小罗");
		// Seven digits, short of the eleven required.
		type(add, R.id.tv_my_home_edit_02, "1390000");
		tap(add, R.id.tv_top_rightbtn);
		assertEquals("请填写正确电话", ShadowToast.getTextOfLatestToast());
		type(add, R.id.tv_my_home_edit_02, phone);
		type(add, R.id.tv_my_home_edit_03, "");
		tap(add, R.id.tv_top_rightbtn);
		assertEquals("请填写地址信息", ShadowToast.getTextOfLatestToast());
		settle();
		// None of the three refused saves reached the backend.
		assertEquals(0, addresses(phone).length());
	}
}
