/*
 * Robolectric tests for RainbowActivity, which recolours its screen from motion sensors: the
 * gyroscope's z rate when one exists, otherwise changes in the accelerometer's x, finishing with a
 * toast when neither exists. Sensors are registered on the shadow sensor manager before each
 * activity is built, events are pushed straight to its listeners, and colours are read back with
 * LightActivityTest.pixel.
 */
package jp.calrolix.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RainbowActivityTest {

	/**
	 * Each test method runs in a fresh Robolectric environment, so sensors added here don't carry
	 * over between tests.
	 */
	private final ShadowSensorManager sensors = shadowOf(
			(SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));

	private Sensor addSensor(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		this.sensors.addSensor(sensor);
		return sensor;
	}

	private void send(Sensor sensor, float... values) {
		this.sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
	}

	/**
	 * Full saturation and value give the pure hue colour, so hue(0) is Color.RED and hue(120) is
	 * Color.GREEN.
	 */
	private static int hue(float hue) {
		return Color.HSVToColor(new float[]{hue, 1, 1});
	}

	@Test
	public void launcherStartsRainbowActivity() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.calrolix.lights");
		assertEquals(RainbowActivity.class.getName(), intent.getComponent().getClassName());
		// Without a sensor the activity finishes at once, so one is registered before launch.
		addSensor(Sensor.TYPE_GYROSCOPE);
		assertFalse(Robolectric.buildActivity(RainbowActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void turningMovesTheHueByTheGyroscopeRate() {
		Sensor gyroscope = addSensor(Sensor.TYPE_GYROSCOPE);
		Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
		ActivityController<RainbowActivity> controller = Robolectric.buildActivity(RainbowActivity.class).setup();
		RainbowActivity activity = controller.get();
		assertTrue(this.sensors.hasListener(activity, gyroscope));
		// With both sensors present, only the gyroscope gets a listener.
		assertFalse(this.sensors.hasListener(activity, accelerometer));
		assertEquals(Color.RED, LightActivityTest.pixel(activity));

		// A z rate of -120 is expected to move the hue from 0 (red) to 120 (green).
		send(gyroscope, 0, 0, -120);
		assertEquals(Color.GREEN, LightActivityTest.pixel(activity));
		send(gyroscope, 0, 0, 230);
		send(gyroscope, 0, 0, 15);
		assertEquals(hue(5), LightActivityTest.pixel(activity));

		controller.pause();
		// Pausing must unregister every listener, not just the gyroscope's.
		assertFalse(this.sensors.hasListener(activity));
	}

	@Test
	public void shakingMovesTheHueByTheChangeInX() {
		Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
		RainbowActivity activity = Robolectric.buildActivity(RainbowActivity.class).setup().get();
		send(accelerometer, 300, 0, 0);
		assertEquals(hue(60), LightActivityTest.pixel(activity));
		send(accelerometer, -300, 0, 0);
		assertEquals(Color.CYAN, LightActivityTest.pixel(activity));
	}

	@Test
	public void closesWithoutASensor() {
		// No sensor is added, so neither is found.
		assertTrue(Robolectric.buildActivity(RainbowActivity.class).setup().get().isFinishing());
		assertEquals("Sensor not found.", ShadowToast.getTextOfLatestToast());
	}
}
