/*
 * Activity that builds the MyCanvas, publishes itself in the static instance that other classes
 * read for resources and directions, and forwards keys, touches and pauses to the canvas.
 */
package Ralrino.ProjectA15.YD_LDZJ;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The start: shows the game's MyCanvas and hands it keys, touches and pauses.
 */
public class _Project extends Activity {
	public static _Project instance;
	public MyCanvas canvas;
	// 方向: directionX < 0 左, > 0 右; directionY > 0 前, < 0 后
	public int directionX, directionY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		canvas = new MyCanvas(this);
		setContentView(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		canvas.keyPressed(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		canvas.keyReleased(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Screen pixels are divided by the canvas scale into logical game coordinates.
		int x = (int) (event.getX() / canvas.scaleWidth);
		int y = (int) (event.getY() / canvas.scaleHeight);
		// Only press and release are passed on; moves are dropped, so dragging keeps the first
		// target.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			canvas.pointerPressed(x, y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			canvas.pointerReleased(x, y);
		}
		// Returning true consumes every touch event.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// hideNotify is where the game pauses its music and sets isPause, as the tests expect.
		canvas.hideNotify();
	}

	public void Vibrate(Context context, int ms) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}
}
