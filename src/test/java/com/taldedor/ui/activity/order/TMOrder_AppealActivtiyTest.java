/*
 * Tests the appeal screen on orders built with the order detail test's helpers. pick() answers the
 * gallery request with a small PNG, history() reads the order's appeal history from startdata, and
 * paidOrder() pays an order and logs its buyer in. The tests check the dispute status 3 and its
 * history after an appeal; that empty text is refused and a send goes once with all its photos;
 * and that an appeal refused for an unpaid order can be sent again after payment, with its photo
 * only once.
 */
package com.taldedor.ui.activity.order;

import static com.taldedor.ui.activity.order.TMOrder_OrderDetailActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldedor.R;
import com.taldedor.TMTestBase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Test;

/** The buyer appeals a paid order with text and photos; the order goes into dispute with the appeal in its history. */
public class TMOrder_AppealActivtiyTest extends TMTestBase {

	/** Picks a small PNG of this colour through the photo grid's add cell, as the gallery would answer. */
	static void pick(TMOrder_AppealActivtiy appeal, int rgb) throws IOException {
		GridView grid = (GridView) appeal.findViewById(R.id.image_content);
		// The add cell is the grid's last item, so position count - 1 is clicked; after two photos
		// the grid holds three cells.
		grid.performItemClick(null, grid.getCount() - 1, 0);
		// The started request is handed back with the result so the activity receives the intent
		// it asked with.
		Intent asked = shadowOf(appeal).getNextStartedActivityForResult().intent;
		BufferedImage png = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		// An 8×8 image with its first pixel set to the given colour, so each pick is a different
		// file.
		png.setRGB(0, 0, rgb);
		File file = File.createTempFile("photo", ".png");
		ImageIO.write(png, "png", file);
		// The file's URI goes back as the result data, the way a gallery answers.
		shadowOf(appeal).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	static JSONArray history(String user, String order) {
		return detail(user, order).optJSONArray("startdata");
	}

	/** A paid order (awaiting service) of a new buyer, now logged in; answers {buyer, order}. */
	static String[] paidOrder() {
		String phone = newUser("小郑");
		String buyer = userid(phone), seller = userid(newUser("阿东"));
		String order = book(buyer, seller, service(seller));
		// pay() brings the order to 2 (awaiting service), the status from which the buyer can
		// appeal.
		pay(buyer, seller, order);
		login(phone, "123456");
		return new String[] { buyer, order };
	}

	@Test
	public void theBuyerAppealsWithTextAndAPhotoAndTheDetailShowsTheDispute() throws IOException {
		String[] bo = paidOrder();
		TMOrder_OrderDetailActivity d = open(bo[0], bo[1]);
		// On a paid order the buyer's cancel button starts the appeal.
		tap(d, R.id.btn_orderdetail_cancle);
		TMOrder_AppealActivtiy appeal = (TMOrder_AppealActivtiy) follow();
		type(appeal, R.id.su_edit, "服务者迟到了两个小时");
		pick(appeal, 0xff0000);
		tap(appeal, R.id.submit);
		waitFor(appeal::isFinishing);
		JSONArray h = history(bo[0], bo[1]);
		// An accepted appeal moves the order to 3 and adds one history entry holding the text and
		// an image URL under the server's files path.
		assertEquals("3", detail(bo[0], bo[1]).optString("orderstart"));
		assertEquals(1, h.length());
		assertEquals("服务者迟到了两个小时", h.optJSONObject(0).optString("info"));
		// The history JSON is the failure message, so a wrong image path shows the whole entry.
		assertTrue(h.toString(), h.optJSONObject(0).optString("img").startsWith(server.url() + "files/"));

		d = open(bo[0], bo[1]);
		assertEquals("此订单为争议中订单", text(d, R.id.tv_iv_orderStart));
		LinearLayout rows = (LinearLayout) d.findViewById(R.id.content_layout);
		assertEquals(1, rows.getChildCount());
		assertEquals("服务者迟到了两个小时", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_appeal_des)).getText().toString());
		// An entry with an image shows its photo strip.
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.HorizontalListView_tm_hlist).getVisibility());
	}

	@Test
	public void anAppealNeedsTextAndGoesOnceWithAllItsPhotos() throws IOException {
		String[] bo = paidOrder();
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TMOrder_AppealActivtiy.class).putExtra("orderno", bo[1]);
		TMOrder_AppealActivtiy appeal = start(TMOrder_AppealActivtiy.class, intent);
		tap(appeal, R.id.submit);
		// Empty text is refused before anything is sent, so the order stays at 2.
		assertEquals("申诉内容不能为空", dialogText());
		assertEquals("2", detail(bo[0], bo[1]).optString("orderstart"));

		type(appeal, R.id.su_edit, "服务没有完成");
		pick(appeal, 0x00ff00);
		pick(appeal, 0x0000ff);
		GridView grid = (GridView) appeal.findViewById(R.id.image_content);
		grid.performItemClick(null, 0, 0);
		// Clicking a photo cell leaves two photos plus the add cell.
		assertEquals("a tap on a photo keeps it", 3, grid.getCount());
		tap(appeal, R.id.submit);
		waitFor(appeal::isFinishing);
		settle();
		JSONArray h = history(bo[0], bo[1]);
		assertEquals(h.toString(), 1, h.length());
		// Images are joined with ';', so two picked photos give two parts.
		assertEquals(2, h.optJSONObject(0).optString("img").split(";").length);
	}

	@Test
	public void anAppealTheServerRefusedGoesAgainWithItsPhotoOnce() throws IOException {
		String phone = newUser("小冯");
		String buyer = userid(phone), seller = userid(newUser("阿明"));
		String order = book(buyer, seller, service(seller));
		login(phone, "123456");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TMOrder_AppealActivtiy.class).putExtra("orderno", order);
		TMOrder_AppealActivtiy appeal = start(TMOrder_AppealActivtiy.class, intent);
		type(appeal, R.id.su_edit, "服务者没有来");
		pick(appeal, 0xffff00);
		tap(appeal, R.id.submit);
		// The order was never paid, so the server refuses the appeal; answered() waits for the
		// progress dialog to close, then the screen must still be open.
		answered();
		assertFalse("an unpaid order is refused", appeal.isFinishing());

		pay(buyer, seller, order);
		tap(appeal, R.id.submit);
		waitFor(appeal::isFinishing);
		settle();
		JSONArray h = history(buyer, order);
		assertEquals(h.toString(), 1, h.length());
		// After payment the same form is sent again and the history has one entry with one image,
		// so the photo was not added twice.
		assertEquals(1, h.optJSONObject(0).optString("img").split(";").length);
	}
}
