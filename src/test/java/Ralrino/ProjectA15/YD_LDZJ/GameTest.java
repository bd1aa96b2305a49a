/*
 * Robolectric tests drive the real activity and MyView by hand, calling inputUpdate, stateUpdate
 * or judge.player_judge directly; only the first test runs the canvas thread on a fake surface.
 * Helpers drop NPCs, bullets or pickups into MyView's lists and run one collision pass, so each
 * effect is checked right away.
 */
package Ralrino.ProjectA15.YD_LDZJ;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	ActivityController<_Project> app;
	MyView view;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume.
		app = Robolectric.buildActivity(_Project.class).setup();
		view = app.get().canvas.view;
		// One frame creates judge; the clears then remove random spawns and the first volley so
		// counts start at zero.
		view.stateUpdate();
		view.npc_array.clear();
		view.player_Bullets_array.clear();
	}

	/**
	 * Mirrors one frame: the event, then inputUpdate, then stateUpdate.
	 */
	void key(int action, int code) {
		KeyEvent event = new KeyEvent(action, code);
		if (action == KeyEvent.ACTION_DOWN) app.get().onKeyDown(code, event); else app.get().onKeyUp(code, event);
		view.inputUpdate();
		view.stateUpdate();
	}

	void touch(int action, int x, int y) {
		MyCanvas c = app.get().canvas;
		// Coordinates are scaled up because onTouchEvent divides them back to logical ones.
		app.get().onTouchEvent(MotionEvent.obtain(0, 0, action, x * c.scaleWidth, y * c.scaleHeight, 0));
	}

	Npc npc(int type, int xueliang, int x, int y) {
		Npc npc = new Npc(view.npc1, x, y, type, xueliang);
		view.npc_array.add(npc);
		return npc;
	}

	void shoot(int type, int x, int y) {
		view.player_Bullets_array.add(new Player_Bullets(view.bullet_red, x, y, type));
		view.judge.player_judge();
	}

	void hit(int x, int y) {
		view.npc_bullet_array.add(new Npc_Bullet(view.npc_bullet, x, y));
		view.judge.player_judge();
	}

	/**
	 * Samples 15 px above the plane's bottom centre, where the colour differs between the plane's
	 * frames.
	 */
	int pixelAtPlane() {
		Bitmap b = Bitmap.createBitmap(MyCanvas.WIDTH_SCREEN, MyCanvas.HEIGHT_SCREEN, Bitmap.Config.ARGB_8888);
		view.paintUpdate(new Canvas(b));
		return b.getPixel(view.player_x, view.player_y - 15);
	}

	long vibrated() {
		return shadowOf((Vibrator) app.get().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void startRunsFramesScaledOntoTheSurface() throws Exception {
		MyCanvas canvas = app.get().canvas;
		assertSame(canvas.view, canvas.game.view);
		Bitmap screen = Start.surface(canvas);
		// Polls for up to 10 seconds until the canvas thread has run 6 frames.
		for (int i = 0; i < 100 && view.zidanjishuqi < 6; i++) Thread.sleep(100);
		canvas.surfaceDestroyed(Start.holder);
		assertTrue(view.zidanjishuqi > 5);
		// Logical (240,585) scaled to the device; the colour is the plane's straight frame, as in
		// the key test.
		assertEquals(Color.rgb(90, 170, 255), screen.getPixel((int) (240 * canvas.scaleWidth), (int) (585 * canvas.scaleHeight)));
	}

	@Test
	public void keysSteerBankAndClampThePlane() {
		key(KeyEvent.ACTION_DOWN, MyCanvas.KEY_LEFT);
		assertEquals(236, view.player_x);
		assertEquals(Color.rgb(40, 110, 210), pixelAtPlane());
		key(KeyEvent.ACTION_UP, MyCanvas.KEY_LEFT);
		key(KeyEvent.ACTION_DOWN, MyCanvas.KEY_UP);
		assertEquals(236, view.player_x);
		assertEquals(595, view.player_y);
		assertEquals(Color.rgb(90, 170, 255), pixelAtPlane());
		key(KeyEvent.ACTION_UP, MyCanvas.KEY_UP);
		view.player_x = 470;
		key(KeyEvent.ACTION_DOWN, MyCanvas.KEY_RIGHT);
		assertEquals(460, view.player_x);
		assertEquals(Color.rgb(170, 215, 255), pixelAtPlane());
	}

	/**
	 * One frame toward (100,700) moves left 4 and back 5, 600 to 605; after release it stays put.
	 */
	@Test
	public void touchSteersTowardThePoint() {
		touch(MotionEvent.ACTION_DOWN, 100, 700);
		view.inputUpdate();
		view.stateUpdate();
		assertEquals(236, view.player_x);
		assertEquals(605, view.player_y);
		touch(MotionEvent.ACTION_UP, 100, 700);
		view.inputUpdate();
		view.stateUpdate();
		assertEquals(236, view.player_x);
	}

	@Test
	public void bombPauseAndResume() {
		List<String> music = new ArrayList<>();
		// The subclass records calls instead of playing sound.
		Game.mo = new Music(app.get()) {
			public void voicePause(byte track) { music.add("pause " + track); }
			public void voiceResume(byte track) { music.add("resume " + track); }
		};
		npc(1, 2, 100, 300);
		npc(2, 4, 300, 200);
		view.quanpingshaNum = 1;
		touch(MotionEvent.ACTION_DOWN, MyView.BOMB_X + 5, MyView.BOMB_Y + 5);
		view.stateUpdate();
		assertEquals(0, view.quanpingshaNum);
		// Both NPCs lie below the top edge, so one bomb kills both.
		assertEquals(2, view.diji_dead);
		assertTrue(view.npc_array.isEmpty());

		// Pausing the activity pauses tracks 1 and 2 and freezes the frame counter.
		app.pause();
		int frame = view.zidanjishuqi;
		view.stateUpdate();
		assertEquals(frame, view.zidanjishuqi);
		assertEquals(List.of("pause 1", "pause 2"), music);
		// The key only resumes track 1, and the helper's frame adds exactly one.
		key(KeyEvent.ACTION_DOWN, MyCanvas.KEY_LEFT);
		assertFalse(view.isPause);
		assertEquals(List.of("pause 1", "pause 2", "resume 1"), music);
		assertEquals(frame + 1, view.zidanjishuqi);
	}

	/**
	 * The pickup is placed on the plane, so the next collision pass collects it.
	 */
	void pick(int type) {
		view.JLarray.add(new Jiangli(view.spdjinbi, view.player_x, view.player_y, type, true, false));
		view.judge.player_judge();
	}

	@Test
	public void pickups() {
		pick(1);
		assertEquals(1, view.quanpingshaNum);
		assertTrue(view.huaJL);
		// With jiguangdun 2 the shield gives 30; health 40 plus 25 is capped at 50.
		view.jiguangdun = 2;
		pick(2);
		assertTrue(view.is_jiguangdun);
		assertEquals(30, view.jiguangdunNum);
		view.zhujuexueliang = 40;
		pick(3);
		assertEquals(50, view.zhujuexueliang);
		// Red after blue keeps level 4 and switches back to red.
		view.bulletdengji = 4;
		pick(6);
		assertTrue(view.is_lanBullet);
		pick(4);
		assertEquals(4, view.bulletdengji);
		assertTrue(view.is_hongBullet && !view.is_lanBullet);
		// With shiban_gongbei set one coin gives 20.
		view.shiban_gongbei = true;
		pick(5);
		assertEquals(20, view.gold_now);
		assertTrue(view.JLarray.isEmpty());
		// Twenty frames clear the notice.
		for (int i = 0; i < 20; i++) view.stateUpdate();
		assertFalse(view.huaJL);
	}

	@Test
	public void musicDeathRevivalAndGameOver() {
		ShadowSoundPool pool = Shadow.extract(Game.mo.pool);
		// Signalling the load runs the listener, which starts music1 looping (-1).
		pool.notifyResourceLoaded(R.raw.music1, true);
		assertEquals(-1, pool.getResourcePlaybacks(R.raw.music1).get(0).loop);
		assertFalse(pool.wasResourcePlayed(R.raw.boom));
		// Zero health plays boom, vibrates 300 ms, costs a life and respawns at y 900 with 50
		// health; 30 passes bring the plane back to 600.
		view.zhujuexueliang = 0;
		view.judge.player_judge();
		assertTrue(pool.wasResourcePlayed(R.raw.boom));
		assertEquals(300, vibrated());
		assertEquals(2, view.zhujuelife);
		assertEquals(900, view.player_y);
		assertEquals(50, view.zhujuexueliang);
		for (int i = 0; i < 30; i++) view.judge.player_judge();
		assertEquals(600, view.player_y);
		assertFalse(view.player_dead);
		// With no lives left, death sets is_dead and freezes later frames.
		view.zhujuelife = 0;
		view.zhujuexueliang = 0;
		view.stateUpdate();
		assertTrue(view.is_dead);
		int frame = view.zidanjishuqi;
		view.stateUpdate();
		assertEquals(frame, view.zidanjishuqi);
	}

	@Test
	public void planeShootsAndKills() {
		view.yilao_yongyi = true;
		// A type-2 NPC with 2 health in the plane's line of fire dies within 20 frames and drops a
		// coin (type 5).
		npc(2, 2, 240, 300);
		for (int i = 0; i < 20; i++) view.stateUpdate();
		assertTrue(view.npc_array.isEmpty());
		assertEquals(1, view.diji_dead);
		assertEquals(1, view.npc_dead_now);
		assertTrue(view.is_bai_dead);
		assertEquals(5, view.JLarray.get(view.JLarray.size() - 1).type);
	}

	@Test
	public void hitPointRules() {
		// A red bullet takes 1 (10 to 9); with select 2 and round 3, type 88 takes 4 (9 to 5); a
		// bullet at y -5 has no effect.
		Npc npc = npc(1, 10, 240, 300);
		shoot(1, 240, 300);
		assertEquals(9, npc.xueliang);
		assertEquals(1, view.blastarray.size());
		view.select = 2;
		view.guankashu = 3;
		shoot(88, 240, 300);
		assertEquals(5, npc.xueliang);
		shoot(1, 240, -5);
		assertEquals(5, npc.xueliang);
	}

	@Test
	public void enemyFire() {
		// The shield absorbs the first hit with a 100 ms vibration; hits then cost 1, or 2 at
		// round 5; hits at wingman spots are removed without damage.
		view.is_jiguangdun = true;
		view.jiguangdunNum = 1;
		hit(view.player_x, view.player_y);
		assertFalse(view.is_jiguangdun);
		assertEquals(50, view.zhujuexueliang);
		assertEquals(100, vibrated());
		hit(view.player_x, view.player_y);
		assertEquals(49, view.zhujuexueliang);
		view.guankashu = 5;
		hit(view.player_x, view.player_y);
		assertEquals(47, view.zhujuexueliang);
		hit(view.liaoX1, view.liaoY1);
		hit(view.liaoX3, view.liaoY3);
		assertTrue(view.npc_bullet_array.isEmpty());
		assertEquals(47, view.zhujuexueliang);

		// Touching an NPC costs nothing until guankashu1 is 2, then costs 20 and removes the NPC.
		npc(1, 2, view.player_x, view.player_y);
		view.judge.player_judge();
		assertEquals(47, view.zhujuexueliang);
		view.guankashu1 = 2;
		view.judge.player_judge();
		assertEquals(27, view.zhujuexueliang);
		assertTrue(view.npc_array.isEmpty());
	}

	@Test
	public void bossCycle() {
		Npc_tools tools = view.judge.npc_tools;
		// Twenty kills bring type 7; its death sets boss_xiao_2, type 8 comes 61 frames later,
		// then BOSS1 settles at 350.
		view.npc_dead_now = 20;
		tools.update();
		Npc boss7 = view.npc_array.get(view.npc_array.size() - 1);
		assertEquals(7, boss7.type);
		boss7.xueliang = 0;
		view.judge.player_judge();
		assertTrue(view.boss_xiao_2);
		view.zidanjishuqi += 61;
		tools.update();
		Npc boss8 = view.npc_array.get(view.npc_array.size() - 1);
		assertEquals(8, boss8.type);
		boss8.xueliang = 0;
		view.judge.player_judge();
		view.npc_array.clear();
		view.zidanjishuqi += 61;
		for (int i = 0; i < 200; i++) tools.update();
		assertEquals(350, view.BOSS1.ySprite);

		// A red bullet does 2 to BOSS1; with the plane at y 400 a collision pass costs the plane
		// 20 and the boss 20 more.
		shoot(1, 240, 340);
		assertEquals(MyView.BOSS_XUELIANG - 2, view.Bossxueliang);
		view.player_y = 400;
		view.judge.player_judge();
		assertEquals(30, view.zhujuexueliang);
		assertEquals(MyView.BOSS_XUELIANG - 22, view.Bossxueliang);

		// Boss death advances both round counters, clears kills and parks BOSS1 above the screen
		// at full health.
		view.Bossxueliang = 0;
		tools.update();
		assertEquals(2, view.guankashu);
		assertEquals(2, view.guankashu1);
		assertEquals(0, view.npc_dead_now);
		assertEquals(MyView.BOSS_XUELIANG, view.Bossxueliang);
		assertTrue(view.BOSS1.ySprite < 0);
	}
}
