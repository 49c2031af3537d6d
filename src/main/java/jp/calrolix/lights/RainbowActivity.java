/*
 * Fills the screen with a color whose hue advances as the device moves. It prefers the gyroscope
 * and falls back to the accelerometer, finishing with a toast if neither exists. The listener is
 * registered in onResume and removed in onPause. Each reading goes through onSensorChanged into a
 * hue step on the RainbowView. Brightness is saved, forced to full, and restored the same way as
 * in LightActivity.
 */
package jp.calrolix.lights;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class RainbowActivity extends Activity implements SensorEventListener {

	private SensorManager manager;
	
	private Sensor mSensor; //使用するセンサ
	
	private RainbowView rainbowView;
	
	private float systemBrightness; // 画面の明るさ
	
	/**
	 * Previous accelerometer x reading; it starts at 0, so the first event steps by the whole
	 * reading divided by 5.
	 */
	private float preAcceleration;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.manager = (SensorManager)getSystemService(SENSOR_SERVICE);
        mSensor = manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if(mSensor == null){
        	mSensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if(mSensor == null){
        	Toast.makeText(this, "Sensor not found.", Toast.LENGTH_SHORT).show();
        	// No view is set here and mSensor stays null, so the lifecycle guards below skip
        	// sensor registration.
        	finish();
        } else {
        	// ステータスバーを消す
    		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    		// Must precede setContentView, which requires window features to be requested first.
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		
    		this.rainbowView = new RainbowView(this);
    		setContentView(this.rainbowView);
    		
    		Toast.makeText(this, "Shake!!", Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(this.mSensor != null){
			//リスナーの登録
	        manager.registerListener(this,mSensor,SensorManager.SENSOR_DELAY_UI);
		}
        // スリープさせない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 元の明るさを保存
		WindowManager.LayoutParams params = getWindow().getAttributes();
		this.systemBrightness = params.screenBrightness;
		// 画面の明るさ最大に
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
    	getWindow().setAttributes(params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(this.mSensor != null){
			//リスナーの解除
	        manager.unregisterListener(this,mSensor);
		}
		// スリープしてもよい
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 元の明るさに戻す
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = this.systemBrightness;
    	getWindow().setAttributes(params);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so any event delivered after destruction hits the null checks and is ignored.
		this.rainbowView = null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only the sensor type chosen in onCreate is registered, so one case handles every event.
		switch (event.sensor.getType()) {
	    case Sensor.TYPE_ACCELEROMETER:
	    {
	    	float curtAcceleration = event.values[0];
	        if (this.rainbowView != null)
	        {
	        	// 前回の値との差分で色相を進める
	        	final float highPassComponent = (preAcceleration - curtAcceleration);
				// Example: previous 2.0, current -3.0, difference 5.0, so the hue advances 1.0
				// degree; increaseHue drops the sign, so shaking either way advances it.
				this.rainbowView.increaseHue(highPassComponent / 5);
	        }
	        // Updated even when the view is null, so the next difference is taken against the
	        // latest reading.
	        preAcceleration = curtAcceleration;
	    }
		break;
	    
	    case Sensor.TYPE_GYROSCOPE:
	    	if(this.rainbowView != null){
	    		Log.i("", "value" + event.values[2]);
        		// The z-axis rotation rate is added directly as hue degrees, with its sign dropped
        		// by increaseHue.
        		this.rainbowView.increaseHue(event.values[2]);
        	}
		break;
		}
	}

}
