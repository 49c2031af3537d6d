/*
 * Paints the whole view one HSV color; increaseHue adds the absolute step to the hue, wraps it
 * past 360, and invalidates so onDraw repaints.
 */
package jp.calrolix.lights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class RainbowView extends View {
	
	private final static int MAX_HUE = 360;
	
	private float[] hsv;
	
	
	public RainbowView(Context context) {
		super(context);	
		
		this.hsv = new float[]{0, 100, 100};
	}

	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		canvas.drawColor(Color.HSVToColor(this.hsv));
	}

	public void increaseHue(float hue){
		hue = Math.abs(hue);
		
		this.hsv[0] += hue;
		if(this.hsv[0] > MAX_HUE){
			// MAX_HUEで割ったあまり
			this.hsv[0] %= MAX_HUE;
		}
		
		invalidate();
	}

}
