// Stands in for the engine's Render, which can't be had here: keeps the paint sprites are drawn with.
package com.android.engine.tools;

import android.graphics.Paint;

public class Render {
	public static Paint paint;

	public static void setPaint(Paint p) {
		paint = p;
	}
}
