/*
 * Fills the screen with the color named by the launching intent's "color" extra, and keeps the
 * screen awake at full brightness while in the foreground. onCreate builds the view, onResume
 * saves the window's current brightness before overriding it, and onPause puts that saved value
 * back.
 */
package jp.calrolix.lights;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class LightActivity extends Activity {
	private float systemBrightness; // 画面の明るさ
	
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		
		// ステータスバーを消す
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, so this stays above the view
		// setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 表示するカラーを取得
		String color = getIntent().getStringExtra("color");
		
		// カラーが指定されていない場合はエラー
		if(color == null){
			Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
			finish();
			// Returning after finish() keeps a ColorView from being built with a null color.
			return;
		}
		
		// カラーViewの作成
		ColorView colorView = new ColorView(this, color);
		
		setContentView(colorView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// スリープさせない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 元の明るさを保存
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Read before the override below, so onPause restores the pre-override value, not full
		// brightness.
		this.systemBrightness = params.screenBrightness;
		// 画面の明るさ最大に
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
    	getWindow().setAttributes(params);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// スリープしてもよい
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 元の明るさに戻す
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = this.systemBrightness;
    	getWindow().setAttributes(params);
	}
}
