/*
 * One enemy bullet; gone moves it 8 down and returns true once past 20 below the game height.
 */
package Ralrino.ProjectA15.YD_LDZJ;

import android.graphics.Bitmap;

import com.android.engine.tools.Sprite;

/**
 * An NPC's bullet: falls and goes once off-screen.
 */
public class Npc_Bullet {
	public Sprite spriteNpc_Bullet;

	public Npc_Bullet(Bitmap art, int x, int y) {
		spriteNpc_Bullet = new Sprite(art, 1, x, y);
	}

	public boolean gone() {
		spriteNpc_Bullet.ySprite += 8;
		return spriteNpc_Bullet.ySprite > MyCanvas.HEIGHT_GAME + 20;
	}
}
