/*
 * Fills its whole canvas with one colour, parsed once at construction; Color.parseColor throws
 * IllegalArgumentException on an unrecognised string.
 */
package jp.calrolix.lights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ColorView extends View {
	
	private int color;
	
	
	public ColorView(Context context, String color) {
		super(context);
		
		this.color = Color.parseColor(color);
	}

	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		canvas.drawColor(this.color);
	}

}
