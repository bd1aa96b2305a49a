/*
 * Hosts the game on a SurfaceView. The constructor builds a 480x800 RGB_565 off-screen bitmap
 * behind the static canvas and paint and works out the device scale factors; init then creates
 * Game and MyView and links them together. Key and touch callbacks are forwarded directly to
 * MyView. AnimationThread starts when the surface is created and is stopped and joined when it is
 * destroyed; each pass locks the surface canvas, scales it to the device, runs MyView's state,
 * paint and input updates, and sleeps to keep 20 frames per second.
 */
package Ralrino.ProjectA15.YD_LDZJ;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.engine.tools.Render;

public class MyCanvas extends SurfaceView implements
		SurfaceHolder.Callback {
	// =====================常量定义
	// 屏幕宽高
	public static final int WIDTH_SCREEN = 480;
	public static final int HEIGHT_SCREEN = 800;
	// 游戏逻辑宽高，如果与屏幕实际宽高不相等，则会转换
	public static final int WIDTH_GAME = 480;
	public static final int HEIGHT_GAME = 800;

	// 字体的高度
	public static final int FONT_HEIGHT = 50;
	// 按键值
	public static final byte KEY_NUM0 = 7;
	public static final byte KEY_NUM1 = 8;
	public static final byte KEY_NUM2 = 9;
	public static final byte KEY_NUM3 = 10;
	public static final byte KEY_NUM4 = 11;
	public static final byte KEY_NUM5 = 12;
	public static final byte KEY_NUM6 = 13;
	public static final byte KEY_NUM7 = 14;
	public static final byte KEY_NUM8 = 15;
	public static final byte KEY_NUM9 = 16;
	public static final byte KEY_UP = 19;
	public static final byte KEY_DOWN = 20;
	public static final byte KEY_LEFT = 21;
	public static final byte KEY_RIGHT = 22;
	public static final byte KEY_OK = 23;
	public static final byte KEY_RS = 4;
	public static final byte KEY_LS = 82;

	// 全局变量
	// 屏幕宽高
	public static int WidthDevice = _Project.instance.getResources()
			.getDisplayMetrics().widthPixels;
	/**
	 * These static fields read from _Project.instance when the class loads, so that instance must
	 * already exist before MyCanvas is first used.
	 */
	public static int HeightDevice = _Project.instance.getResources()
			.getDisplayMetrics().heightPixels;
	public static Canvas canvas;
	public static Paint paint;
	// 是否需要缩放
	public static boolean needScale = true;

	// ============================
	/* 与渲染有关 */
	private AnimationThread thread;
	private static float scaleX;
	private static float scaleY;
	public Bitmap bufferBm;
	public PaintFlagsDrawFilter pfd;
	
	int width;
	int height;
	public float scaleWidth;// X方向的缩放倍数
	public float scaleHeight;// Y方向的缩放倍数
	// ===============================
	public MyView view;
	public Game game;

	public MyCanvas(Context context) {
		super(context);

		paint = new Paint();
		paint.setTextSize(16);
		paint.setAntiAlias(true);//抗锯齿
		
		//Anti-aliasing smooths out the edges of what is being drawn, but is has no impact on the interior of the shape
		//Filtering affects how bitmaps are scaled and rotated
		pfd=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		//渲染缓存
		canvas = new Canvas();
		// The buffer is fixed at the logical 480x800 size, so scaleWidth and scaleHeight are
		// device pixels per buffer pixel; a 720x1280 screen gives 1.5 and 1.6.
		bufferBm = Bitmap.createBitmap(WIDTH_SCREEN, HEIGHT_SCREEN,Bitmap.Config.RGB_565);
		canvas.setBitmap(bufferBm);		
		width = bufferBm.getWidth();
		height = bufferBm.getHeight();
		scaleWidth = ((float) WidthDevice) / width;
		scaleHeight = ((float) HeightDevice) / height;
		// 是否要缩放
		needScale=(WidthDevice != WIDTH_SCREEN) || (HeightDevice != HEIGHT_SCREEN);
		// needScale is false only on an exact 480x800 screen; otherwise scaleX and scaleY hold the
		// same ratios for the draw thread to apply.
		if (needScale) {
			scaleX = (float) WidthDevice / WIDTH_SCREEN;
			scaleY = (float) HeightDevice / HEIGHT_SCREEN;
		}
		canvas.setDrawFilter(pfd);
		init();
	}

	public void init() {
		
		// Render初始化
		Render.setPaint(paint);

		game = new Game();
		view = new MyView();
		// Both objects exist before either init runs, so each one receives a reference to the
		// other.
		game.init(view);
		view.init(game);
		// 加入动画线程
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		thread = new AnimationThread(holder);
		
	}

	// 按键处理函数
	protected void keyPressed(int keyCode) {
		view.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		view.keyReleased(keyCode);
	}

	//触屏处理函数
	protected void pointerPressed(int x, int y) {
		view.pointerPressed(x, y);
	}

	//触屏松开
	protected void pointerReleased(int x, int y) {
		view.pointerReleased(x, y);
	}

	protected void hideNotify() {
		System.gc();
		view.isPause = true;
		if (Game.mo.isMusicOn) {
			Game.mo.voicePause((byte) 1);
			Game.mo.voicePause((byte) 2);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Java Thread can only be started once, so every time the surface appears a fresh
		// AnimationThread is built instead of starting the earlier one.
		thread = new AnimationThread(holder);
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// setRunning(false) lets the loop finish its current pass. join is retried after any
		// interrupt until it returns, so this method does not return while the thread may still
		// hold a locked canvas.
		boolean retry = true;
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				thread.interrupt();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	// AnimationThread

	class AnimationThread extends Thread {
		private SurfaceHolder mSurfaceHolder;
		private volatile boolean mRun;
		public static final int MAX_FPS = 20;
		private long sleepTime;
		private long startTime;
		private long durTime;
		private boolean firstRun = false;

		public AnimationThread(SurfaceHolder surfaceHolder) {
			mSurfaceHolder = surfaceHolder;
		}

		public void run() {
			Canvas c;
			while (mRun) {
				c = null;
				try {

					c = mSurfaceHolder.lockCanvas(null);
					// lockCanvas gives null when the surface cannot be drawn on; that pass is
					// skipped, and because c is null the finally block does not post anything.
					if (c == null) {
						continue;
					}
					if (needScale) {
						// Game code draws in 480x800 coordinates, and this scale maps them onto
						// the device surface.
						c.scale(scaleX, scaleY);
					}

					synchronized (mSurfaceHolder) {

						startTime = System.currentTimeMillis();
						// State is advanced and painted first, then input is applied, so input
						// received during a frame takes effect in the next drawn frame.
						doDraw(c);
						view.inputUpdate();
						durTime = System.currentTimeMillis() - startTime;
						// The frame budget is 1000/20 = 50 ms: a pass that takes 30 ms sleeps for
						// 20, and one that takes 50 ms or more does not sleep.
						sleepTime = (1000 / MAX_FPS - durTime);
						if (sleepTime > 0) {
							try {
								Thread.sleep(sleepTime);
							} catch (InterruptedException e) {
							}
						}

					}
				} finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}

			}
		}

		private void doDraw(Canvas canvas) {
			// 这里绘制动画...
			view.stateUpdate();
			view.paintUpdate(canvas);
		}

		public void setRunning(boolean run) {
			mRun = run;
		}

		public boolean isFirstRun() {
			return firstRun;
		}

		public void setFirstRun(boolean firstRun) {
			this.firstRun = firstRun;
		}

	}
}
