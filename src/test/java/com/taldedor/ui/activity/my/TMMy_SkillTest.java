/*
 * Exercises a user's service list through the UI and checks each step against the server's service
 * endpoint. It covers adding through the category and unit pickers, editing the price, the row
 * shown on the user's own page, and deleting from the row's button. The second test checks the add
 * form's refusals, and that the profile editor's list adds and deletes the same way. After a child
 * screen finishes, the test calls resume() on the list's screen before counting rows. choose,
 * dialogList and back are reused from the profile editor's test.
 */
package com.taldedor.ui.activity.my;

import static com.taldedor.ui.activity.my.TMMy_MyHomeEditActivityTest.back;
import static com.taldedor.ui.activity.my.TMMy_MyHomeEditActivityTest.choose;
import static com.taldedor.ui.activity.my.TMMy_MyHomeEditActivityTest.dialogList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.taldedor.R;
import com.taldedor.TMTestBase;
import com.taldedor.ui.activity.TMMainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My services, added, edited and deleted, in the list and on my page. */
public class TMMy_SkillTest extends TMTestBase {

	/** The screen comes back to the front: it is paused and resumed. */
	static void resume(Activity activity) {
		// Pauses before resuming so the two calls follow the order Android uses when the screen
		// comes back to the front.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
		// Settling lets any reload started on resume finish before rows are counted.
		settle();
	}

	static JSONArray services(String phone) {
		// optJSONArray gives null instead of throwing when data is absent; callers call length()
		// on it, so an absent array fails the test there.
		return post("Home/User/Accessuserserviceinfo", "userid", userid(phone)).optJSONArray("data");
	}

	@Test
	public void addEditAndDeleteAService() throws Exception {
		String phone = newUser("小郑");
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_02);
		TMMy_Skill skill = (TMMy_Skill) follow();
		settle();
		ListView list = (ListView) skill.findViewById(R.id.lv_service);

		tap(skill, R.id.mtv_add);
		Activity add = follow();
		tap(add, R.id.v_my_home_addservice_01);
		// The category picker has two levels: the left list picks the group and the right list
		// picks the item. The form later shows them joined with a hyphen, as in 陪伴-看电影.
		choose(dialogList(R.id.listView_left), "陪伴");
		choose(dialogList(R.id.listView_right), "看电影");
		tap(add, R.id.v_my_home_addservice_03);
		// The unit comes from a separate one-level picker.
		choose(dialogList(R.id.listView), "元/次");
		type(add, R.id.et_my_home_addservice_02, "80");
		type(add, R.id.et_my_services_mark, "一起看电影");
		tap(add, R.id.btn_top_right);
		waitFor(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		resume(skill);
		// After the screen resumes, the list holds exactly the one service just added.
		assertEquals(1, list.getAdapter().getCount());

		// Clicking row 0 opens the editor already filled from that service.
		list.performItemClick(null, 0, 0);
		Activity edit = follow();
		assertEquals("80", text(edit, R.id.et_my_home_addservice_02));
		assertEquals("陪伴-看电影", text(edit, R.id.tv_my_home_addservice_01));
		type(edit, R.id.et_my_home_addservice_02, "100");
		tap(edit, R.id.btn_top_right);
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		back(skill, edit);
		resume(skill);
		// The server still holds one service after the edit, so the edit replaced the price and
		// did not add a second entry.
		JSONArray held = services(phone);
		assertEquals(1, held.length());
		assertEquals("100", held.getJSONObject(0).getString("price"));

		tap(main, R.id.tm_my_v2_00);
		Activity home = follow();
		settle();
		ListView onPage = (ListView) home.findViewById(R.id.lv_service);
		assertEquals(1, onPage.getAdapter().getCount());
		android.view.View row = onPage.getAdapter().getView(0, null, onPage);
		// The own page joins price and unit, so 100 and 元/次 show as 100元/次.
		assertEquals("100元/次", ((android.widget.TextView) row.findViewById(R.id.tv_serviceprice)).getText().toString());

		// Builds row 0's view from the adapter and clicks its delete button, as a tap on the shown
		// row would.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_service_delete).performClick();
		settle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The delete empties both the visible list and the server's list.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, services(phone).length());
	}

	/** The form refuses no category and a price of 0; the profile editor's list adds and deletes as well. */
	@Test
	public void formRefusesNoCategoryOrZeroPriceAndTheEditorListWorks() throws Exception {
		String phone = newUser("小钱");
		TMMainActivity main = myTab(phone);
		tap(main, R.id.tm_my_v2_02);
		Activity skill = follow();
		settle();
		tap(skill, R.id.mtv_add);
		Activity add = follow();
		type(add, R.id.et_my_home_addservice_02, "80");
		tap(add, R.id.btn_top_right);
		// With a price but no category chosen, the form refuses with a toast asking for a service
		// item.
		assertEquals("请选择服务项目", ShadowToast.getTextOfLatestToast());

		tap(main, R.id.tm_my_v2_01);
		TMMy_MyHomeEditActivity edit = (TMMy_MyHomeEditActivity) follow();
		settle();
		tap(edit, R.id.btn_addservice);
		add = follow();
		// The editor's add form opens with the category already set to 陪伴-聊天, so only the price is
		// left to check.
		assertEquals("陪伴-聊天", text(add, R.id.tv_my_home_addservice_01));
		type(add, R.id.et_my_home_addservice_02, "0");
		tap(add, R.id.btn_top_right);
		// A price of 0 is refused; after settling, the server still holds no service.
		assertEquals("请填写正确的价钱", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, services(phone).length());
		type(add, R.id.et_my_home_addservice_02, "60");
		tap(add, R.id.btn_top_right);
		waitFor(add::isFinishing);
		// Resuming the editor lets its list show the service added with a price of 60.
		resume(edit);
		ListView list = (ListView) edit.findViewById(R.id.lv_service);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("60", services(phone).getJSONObject(0).getString("price"));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_service_delete).performClick();
		settle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, services(phone).length());
	}
}
