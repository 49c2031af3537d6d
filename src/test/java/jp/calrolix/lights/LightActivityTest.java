/*
 * Robolectric tests that start LightActivity with an optional "color" extra. They check that it
 * paints that colour, that it finishes with an "error" toast when the extra is missing, and that
 * it keeps the screen on at full brightness only until paused; pixel is shared with
 * RainbowActivityTest.
 */
package jp.calrolix.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightActivityTest {

	/** Draws the activity's content view and reads back the colour it filled. */
	static int pixel(Activity activity) {
		// One pixel is enough because the content view is expected to paint a single colour over
		// its whole canvas.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).draw(new Canvas(bitmap));
		return bitmap.getPixel(0, 0);
	}

	private static ActivityController<LightActivity> start(String color) {
		Intent intent = new Intent();
		// A null colour leaves the extra out entirely, which is the missing-colour case.
		if (color != null) {
			intent.putExtra("color", color);
		}
		return Robolectric.buildActivity(LightActivity.class, intent).setup();
	}

	@Test
	public void fillsTheScreenWithTheGivenColour() {
		assertEquals(Color.GREEN, pixel(start("#00ff00").get()));
		assertEquals(Color.BLUE, pixel(start("blue").get()));
	}

	@Test
	public void closesWithAnErrorWithoutAColour() {
		assertTrue(start(null).get().isFinishing());
		assertEquals("error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keepsTheScreenOnAtFullBrightnessUntilPaused() {
		ActivityController<LightActivity> controller = start("red");
		WindowManager.LayoutParams params = controller.get().getWindow().getAttributes();
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1.0f, params.screenBrightness, 0);

		params = controller.pause().get().getWindow().getAttributes();
		assertEquals(0, params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// -1 is BRIGHTNESS_OVERRIDE_NONE, so after the pause the system brightness setting applies
		// again.
		assertEquals(-1.0f, params.screenBrightness, 0);
	}
}
