/*
 * Called once per frame through Judge, it spawns ordinary NPCs, mini-bosses 7 then 8, lowers
 * BOSS1, moves everything and trims both lists. The flags boss_xiao_1 and boss_xiao_2 in MyView
 * choose the stage.
 */
package Ralrino.ProjectA15.YD_LDZJ;

/**
 * Brings NPCs in (types 1 and 2, the mini-bosses 7 then 8, then BOSS1), moves them and their
 * bullets, and drops what leaves the screen.
 */
public class Npc_tools {
	/**
	 * Read at construction, so _Project.instance and its canvas must already exist.
	 */
	public MyView view = _Project.instance.canvas.view;

	public void update() {
		// 出怪
		if (view.zidanjishuqi % 25 == 0) {
			// 30% chance of type 2 with 4 health, otherwise type 1 with 2; x lies in 40 to 439.
			boolean bai = Math.random() < 0.3;
			view.npc_array.add(new Npc(bai ? view.npc2 : view.npc1, 40 + (int) (400 * Math.random()), 0,
					bai ? 2 : 1, bai ? 4 : 2));
		}
		// 小Boss: 霸王机, 然后超级霸王机
		if (view.boss_xiao_1 && view.npc_dead_now >= 20 && !has(7)) {
			view.npc_array.add(new Npc(view.npc7, MyCanvas.WIDTH_GAME / 2, 0, 7, 60));
		}
		if (view.boss_xiao_2 && view.zidanjishuqi - view.boss_1_dead_num > 60 && !has(8)) {
			view.npc_array.add(new Npc(view.npc8, MyCanvas.WIDTH_GAME / 2, 0, 8, 100));
		}
		// Boss 下降到 350
		if (!view.boss_xiao_1 && !view.boss_xiao_2 && view.zidanjishuqi - view.boss_2_dead_num > 60
				&& view.BOSS1.ySprite < 350) {
			view.BOSS1.ySprite += 5;
		}
		// Boss 死亡: 下一关
		if (view.Bossxueliang <= 0) {
			view.blastarray.add(new Blast(view.spdplayer_die, view.BOSS1.xSprite,
					view.BOSS1.ySprite - view.BOSS1.getFrameHeight() / 2, 3));
			view.BOSS1.ySprite = MyView.BOSS_PARK_Y;
			view.Bossxueliang = MyView.BOSS_XUELIANG;
			view.guankashu++;
			view.guankashu1++;
			view.npc_dead_now = 0;
			view.boss_xiao_1 = true;
		}
		for (Npc npc : view.npc_array) {
			// 小Boss 停在 250
			if (npc.type < 7 || npc.spriNpc.ySprite < 250) {
				npc.spriNpc.ySprite += npc.type < 7 ? 4 : 2;
			}
			if (Math.random() < (npc.type < 7 ? 0.02 : 0.1)) {
				view.npc_bullet_array.add(new Npc_Bullet(view.npc_bullet, npc.spriNpc.xSprite, npc.spriNpc.ySprite + 12));
			}
		}
		view.npc_array.removeIf(npc -> npc.spriNpc.ySprite > MyCanvas.HEIGHT_GAME + 100);
		view.npc_bullet_array.removeIf(Npc_Bullet::gone);
	}

	private boolean has(int type) {
		return view.npc_array.stream().anyMatch(npc -> npc.type == type);
	}
}
