/*
 * Starts Start as Android would, draws its whole window into a bitmap and writes it as a PNG.
 * Native graphics mode makes the drawing real pixels, and the looper is idled first so pending
 * layout and posted work finish before the picture is taken.
 */
package com.belrelor.dadashi.project.zero;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part: starts the launcher activity, Start, as Android would, and saves what the home
 * screen shows to target/start.png. Run with: mvn -B test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

	@Test
	public void run() throws Exception {
		Activity start = Robolectric.setupActivity(Start.class);
		ShadowLooper.idleMainLooper();
		View screen = start.getWindow().getDecorView();
		// The decor view has a size only after layout; ARGB_8888 keeps full colour and alpha.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
