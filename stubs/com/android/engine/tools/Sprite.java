// Stands in for the engine's sprite, which can't be had here: an image cut into frames side by side,
// placed by its bottom centre, the action choosing the frame, whose collision box is the frame itself.
package com.android.engine.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite {
	public int xSprite, ySprite;
	private final Bitmap image;
	private final int frames;
	private int action;

	public Sprite(Bitmap image, int frames, int x, int y) {
		this.image = image;
		this.frames = frames;
		xSprite = x;
		ySprite = y;
	}

	public int getFrameWidth() {
		return image.getWidth() / frames;
	}

	public int getFrameHeight() {
		return image.getHeight();
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getFrameCollidesNumber() {
		return 1;
	}

	public boolean isFrameCollidesWith(int x, int y, int w, int h, int index, boolean onScreen) {
		return Util.isRectIntersectRect(xSprite - getFrameWidth() / 2, ySprite - getFrameHeight(),
				getFrameWidth(), getFrameHeight(), x, y, w, h);
	}

	public void paint(Canvas c) {
		int w = getFrameWidth(), h = getFrameHeight(), left = xSprite - w / 2, top = ySprite - h;
		c.drawBitmap(image, new Rect(action * w, 0, action * w + w, h), new Rect(left, top, left + w, top + h), Render.paint);
	}
}
