package com.taldedor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taldedor.ui.activity.StartPageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: boots the app as a phone would (the Application, then StartPageActivity) against the
 * server stand-in, follows each screen the app moves on to, and writes a picture of each to
 * target/screens/. It starts the app twice: a first run, then a later one.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends TMTestBase {

	private int shots;

	@Test
	public void start() throws IOException {
		for (int run = 1; run <= 2; run++) {
			Activity activity = start(StartPageActivity.class);
			shoot(activity);
			while (true) {
				settle();
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
				if (next == null) {
					break;
				}
				activity = follow();
				settle();
				shoot(activity);
			}
			System.out.println("run " + run + " reached " + activity.getClass().getSimpleName());
		}
	}

	private void shoot(Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
