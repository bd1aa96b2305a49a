/*
 * Holds one enemy's sprite, type and remaining health, which Npc_tools moves and the bomb in
 * MyView can zero.
 */
package Ralrino.ProjectA15.YD_LDZJ;

import android.graphics.Bitmap;

import com.android.engine.tools.Sprite;

/**
 * An NPC: types 1 and 2, mini-bosses 7 and 8.
 */
public class Npc {
	public Sprite spriNpc;
	public int xueliang;
	public int type;

	public Npc(Bitmap art, int x, int y, int type, int xueliang) {
		spriNpc = new Sprite(art, 1, x, y);
		this.type = type;
		this.xueliang = xueliang;
	}
}
