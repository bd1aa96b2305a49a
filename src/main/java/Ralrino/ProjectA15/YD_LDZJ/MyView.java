/*
 * Holds the whole game state as public fields that Npc_tools and Judge read and write, plus every
 * bitmap, loaded once in init. Key and pointer handlers only write the direction fields on
 * _Project.instance or raise flags; inputUpdate turns directions into the four move flags,
 * stateUpdate advances one frame, and paintUpdate draws that state. While paused or after game
 * over, stateUpdate does nothing, but paintUpdate still draws with a banner.
 */
package Ralrino.ProjectA15.YD_LDZJ;

import java.util.ArrayList;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.engine.tools.Render;
import com.android.engine.tools.Sprite;

/**
 * The game on its 480x800 logical screen: state, frames, drawing and input.
 */
public class MyView {
	public static final int BOSS_XUELIANG = 200;
	public static final int BOSS_PARK_Y = -200;
	// 全屏杀按钮
	public static final int BOMB_X = 10, BOMB_Y = 750, BOMB_W = 100, BOMB_H = 40;
	/**
	 * Indexed by huatu while huaJL is set; entries 1 to 4 follow the pickup types of the same
	 * numbers.
	 */
	static final String[] NOTICE = { "", "BOMB +1", "SHIELD", "HEALTH +25", "BULLETS UP" };

	public Game game;
	/**
	 * Stays null until the first stateUpdate creates it.
	 */
	public Judge judge;
	public boolean isPause;
	// 关卡与难度
	public int guankashu = 1, guankashu1 = 1, select = 1;
	public boolean first1;
	// 自机
	public Sprite player;
	/**
	 * The plane's bottom centre in logical coordinates, since sprites are placed by their bottom
	 * centre.
	 */
	public int player_x = 240, player_y = 600, chongshengY, dy;
	public boolean player_dead, is_chongsheng, is_dead;
	public int zhujuexueliang = 50, zhujuexueliang1 = 50, zhujuelife = 3;
	public boolean isleft, isright, isqian, ishou;
	// 子弹
	public int bulletdengji = 1;
	public boolean is_hongBullet = true, is_lanBullet;
	// 护盾, 机身护甲
	public boolean is_jiguangdun;
	public int jiguangdunNum, jiguangdun = 1, jishenhujia = 1;
	// 全屏杀
	public int quanpingshaNum;
	/**
	 * Raised by bomb and consumed by the next stateUpdate, so one bomb acts on exactly one frame.
	 */
	boolean quanpingsha;
	// 金币
	public int gold, gold_now, xn = 10;
	public boolean shiban_gongbei, yilao_yongyi;
	// 声音, 震动
	public boolean shengyinkaiguan = true, zhendongkaiguan = true;
	// 计数
	public int zidanjishuqi, diji_dead, npc_dead_now, boss_1_dead_num, boss_2_dead_num;
	public boolean is_bai_dead, boss_xiao_1 = true, boss_xiao_2;
	// Boss
	public Sprite BOSS1;
	public int Bossxueliang = BOSS_XUELIANG;
	// 僚机
	public Sprite liao;
	public int liaoX1, liaoY1, liaoX2, liaoY2, liaoX3, liaoY3;
	// 奖励提示
	public int huatu;
	/**
	 * The notice stays up for 20 frames, counted by huaJLtime.
	 */
	public boolean huaJL;
	int huaJLtime;
	// 触屏目标, -1 无
	int touchX = -1, touchY;

	/**
	 * These lists are shared with Npc_tools and trimmed each frame with removeIf.
	 */
	public ArrayList<Npc> npc_array = new ArrayList<>();
	public ArrayList<Player_Bullets> player_Bullets_array = new ArrayList<>();
	public ArrayList<Npc_Bullet> npc_bullet_array = new ArrayList<>();
	public ArrayList<Blast> blastarray = new ArrayList<>();
	public ArrayList<Jiangli> JLarray = new ArrayList<>();

	// 图片
	public Bitmap spdtx_jizhong, spdnpc_tx, spdtx_dj, spdplayer_die, spdjinbi, spdadd_bs, spdadd_shield,
			spdadd_xue, spdadd_zidan, spdadd_zidan_lan;
	public Bitmap npc1, npc2, npc7, npc8, npc_bullet, bullet_red, bullet_blue;

	/**
	 * Must run before stateUpdate or paintUpdate, since every bitmap is null until here; BOSS1
	 * starts centred at BOSS_PARK_Y, above the screen.
	 */
	public void init(Game game) {
		this.game = game;
		spdtx_jizhong = load(R.drawable.tx_jizhong);
		spdnpc_tx = load(R.drawable.npc_tx);
		spdtx_dj = load(R.drawable.tx_dj);
		spdplayer_die = load(R.drawable.player_die);
		spdjinbi = load(R.drawable.jinbi);
		spdadd_bs = load(R.drawable.add_bs);
		spdadd_shield = load(R.drawable.add_shield);
		spdadd_xue = load(R.drawable.add_xue);
		spdadd_zidan = load(R.drawable.add_zidan);
		spdadd_zidan_lan = load(R.drawable.add_zidan_lan);
		npc1 = load(R.drawable.npc1);
		npc2 = load(R.drawable.npc2);
		npc7 = load(R.drawable.npc7);
		npc8 = load(R.drawable.npc8);
		npc_bullet = load(R.drawable.npc_bullet);
		bullet_red = load(R.drawable.bullet_red);
		bullet_blue = load(R.drawable.bullet_blue);
		player = new Sprite(load(R.drawable.player), 3, player_x, player_y);
		liao = new Sprite(load(R.drawable.liao), 1, 0, 0);
		BOSS1 = new Sprite(load(R.drawable.boss), 1, MyCanvas.WIDTH_GAME / 2, BOSS_PARK_Y);
		placeLiao();
	}

	/**
	 * Goes through _Project.instance, so the activity's onCreate must already have run.
	 */
	private static Bitmap load(int id) {
		return BitmapFactory.decodeResource(_Project.instance.getResources(), id);
	}

	// 僚机: 左, 右, 前
	private void placeLiao() {
		// At player (240,600) the wingmen sit at (190,600), (290,600) and (240,530); recomputed
		// every frame, so they follow without any state of their own.
		liaoX1 = player_x - 50;
		liaoY1 = player_y;
		liaoX2 = player_x + 50;
		liaoY2 = player_y;
		liaoX3 = player_x;
		liaoY3 = player_y - 70;
	}

	public void stateUpdate() {
		if (judge == null) {
			judge = new Judge();
		}
		// Returning before the counter increments freezes the frame number, which the tests check.
		if (isPause || is_dead) {
			return;
		}
		// Frame counter: the plane fires on every 4th frame and Npc_tools spawns on multiples of
		// 25.
		zidanjishuqi++;
		// 开火
		if (!player_dead && zidanjishuqi % 4 == 0) {
			// Bullets are 16 apart and centred on player_x: with bulletdengji 3 the offsets are
			// -16, 0 and 16; blue bullets alternate types 88 and 89.
			for (int i = 0; i < bulletdengji; i++) {
				player_Bullets_array.add(new Player_Bullets(is_lanBullet ? bullet_blue : bullet_red,
						player_x + 16 * i - 8 * (bulletdengji - 1), player_y - player.getFrameHeight(),
						is_lanBullet ? 88 + i % 2 : 1));
			}
		}
		// gone moves each bullet 20 up and reports it once above y 0, so this one pass both moves
		// and drops.
		player_Bullets_array.removeIf(Player_Bullets::gone);
		// 全屏杀: 屏幕上的怪物血量归零
		if (quanpingsha) {
			// Only NPCs already below the top edge get health 0.
			quanpingsha = false;
			for (Npc npc : npc_array) {
				if (npc.spriNpc.ySprite > 0) {
					npc.xueliang = 0;
				}
			}
		}
		judge.npc_tools.update();
		blastarray.removeIf(Blast::ended);
		JLarray.removeIf(Jiangli::gone);
		placeLiao();
		// huaJLtime counts 1 to 20 and the notice clears on the 20th frame.
		if (huaJL && ++huaJLtime >= 20) {
			huaJL = false;
			huaJLtime = 0;
		}
		// Runs last, after every move of this frame.
		judge.player_judge();
	}

	/**
	 * Draws back to front: background, pickups, NPCs, boss, enemy bullets, plane bullets, wingmen,
	 * plane, blasts, then text; the shared Render.paint keeps the colour last set here.
	 */
	public void paintUpdate(Canvas canvas) {
		Paint paint = Render.paint;
		canvas.drawColor(Color.rgb(10, 20, 60));
		for (Jiangli jl : JLarray) {
			jl.Jiangli.paint(canvas);
		}
		for (Npc npc : npc_array) {
			npc.spriNpc.paint(canvas);
		}
		BOSS1.paint(canvas);
		for (Npc_Bullet b : npc_bullet_array) {
			b.spriteNpc_Bullet.paint(canvas);
		}
		for (Player_Bullets b : player_Bullets_array) {
			b.Player_Bullet.paint(canvas);
		}
		// One wingman sprite is moved and drawn three times.
		int[] liaoXY = { liaoX1, liaoY1, liaoX2, liaoY2, liaoX3, liaoY3 };
		for (int i = 0; i < 6; i += 2) {
			liao.xSprite = liaoXY[i];
			liao.ySprite = liaoXY[i + 1];
			liao.paint(canvas);
		}
		// Hidden only after game over; during a death the plane is still drawn.
		if (!is_dead) {
			player.xSprite = player_x;
			player.ySprite = player_y;
			player.paint(canvas);
		}
		for (Blast b : blastarray) {
			b.sprite.paint(canvas);
		}
		// 信息
		paint.setColor(Color.WHITE);
		canvas.drawText("HP " + zhujuexueliang + "  LIFE " + zhujuelife + "  GOLD " + gold_now
				+ (is_jiguangdun ? "  SHIELD " + jiguangdunNum : ""), 10, 20, paint);
		if (huaJL) {
			canvas.drawText(NOTICE[huatu], 190, 400, paint);
		}
		if (isPause || is_dead) {
			canvas.drawText(is_dead ? "GAME OVER" : "PAUSE", 200, 380, paint);
		}
		// Same rectangle that pointerPressed tests for.
		paint.setColor(Color.rgb(200, 30, 30));
		canvas.drawRect(BOMB_X, BOMB_Y, BOMB_X + BOMB_W, BOMB_Y + BOMB_H, paint);
		paint.setColor(Color.WHITE);
		canvas.drawText("BOMB " + quanpingshaNum, BOMB_X + 20, BOMB_Y + 26, paint);
	}

	/**
	 * A touch target overrides the keys; dividing before signum leaves a dead zone, so dx under 4
	 * gives 0. Touch x 100 with player 240: -140/4 = -35, so left.
	 */
	public void inputUpdate() {
		_Project in = _Project.instance;
		if (touchX >= 0) {
			in.directionX = Integer.signum((touchX - player_x) / 4);
			// Positive when the touch is above the plane; touchY 700 with player_y 600 gives
			// -100/5 = -20, so back.
			in.directionY = Integer.signum((player_y - touchY) / 5);
		}
		isleft = in.directionX < 0;
		isright = in.directionX > 0;
		isqian = in.directionY > 0;
		ishou = in.directionY < 0;
	}

	// 暂停时按下即继续
	private boolean resume() {
		// Returns true only when it ended a pause, so the caller swallows that input.
		if (!isPause) {
			return false;
		}
		isPause = false;
		// Only track 1 is resumed, and only when music is on.
		if (Game.mo.isMusicOn) {
			Game.mo.voiceResume((byte) 1);
		}
		return true;
	}

	private void bomb() {
		if (quanpingshaNum > 0) {
			quanpingshaNum--;
			quanpingsha = true;
		}
	}

	/**
	 * The first key while paused only resumes the game.
	 */
	public void keyPressed(int keyCode) {
		if (resume()) {
			return;
		}
		_Project in = _Project.instance;
		switch (keyCode) {
		case MyCanvas.KEY_LEFT: in.directionX = -1; break;
		case MyCanvas.KEY_RIGHT: in.directionX = 1; break;
		case MyCanvas.KEY_UP: in.directionY = 1; break;
		case MyCanvas.KEY_DOWN: in.directionY = -1; break;
		case MyCanvas.KEY_OK: bomb(); break;
		}
	}

	/**
	 * Releasing either key of an axis zeroes that axis, even while the other key of it is still
	 * held.
	 */
	public void keyReleased(int keyCode) {
		if (keyCode == MyCanvas.KEY_LEFT || keyCode == MyCanvas.KEY_RIGHT) {
			_Project.instance.directionX = 0;
		}
		if (keyCode == MyCanvas.KEY_UP || keyCode == MyCanvas.KEY_DOWN) {
			_Project.instance.directionY = 0;
		}
	}

	public void pointerPressed(int x, int y) {
		if (resume()) {
			return;
		}
		// The right and bottom edges are exclusive; a press on the button never sets a touch
		// target.
		if (x >= BOMB_X && x < BOMB_X + BOMB_W && y >= BOMB_Y && y < BOMB_Y + BOMB_H) {
			bomb();
		} else {
			touchX = x;
			touchY = y;
		}
	}

	/**
	 * Coordinates are ignored; both directions stop.
	 */
	public void pointerReleased(int x, int y) {
		touchX = -1;
		_Project.instance.directionX = 0;
		_Project.instance.directionY = 0;
	}
}
