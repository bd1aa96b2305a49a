package Ralrino.ProjectA15.YD_LDZJ;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

/**
 * Starts the game under Robolectric as a phone would (mvn -q test -Dtest=Start): the host's part is
 * only a surface for MyCanvas; its own thread plays for some seconds, then the activity pauses and
 * the screen goes to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class Start {
	static SurfaceHolder holder;

	// 给 MyCanvas 一个画面, 返回画面的图
	static Bitmap surface(MyCanvas canvas) {
		Bitmap screen = Bitmap.createBitmap(MyCanvas.WidthDevice, MyCanvas.HeightDevice, Bitmap.Config.ARGB_8888);
		holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(screen);
			}
		};
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView) Shadow.extract(canvas)).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return screen;
	}

	@Test
	public void start() throws Exception {
		ActivityController<_Project> app = Robolectric.buildActivity(_Project.class).setup();
		MyCanvas canvas = app.get().canvas;
		Bitmap screen = surface(canvas);
		Thread.sleep(8000);
		app.pause();
		Thread.sleep(200);
		canvas.surfaceDestroyed(holder);
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MyView v = canvas.view;
		System.out.println("frames " + v.zidanjishuqi + ", health " + v.zhujuexueliang + ", lives " + v.zhujuelife
				+ ", coins " + v.gold_now + ", bombs " + v.quanpingshaNum + ", kills " + v.diji_dead + ", round "
				+ v.guankashu + ", paused " + v.isPause + ", game over " + v.is_dead);
	}
}
