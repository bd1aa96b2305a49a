package Ralrino.ProjectA15.YD_LDZJ;

import android.graphics.Bitmap;

import com.android.engine.tools.Sprite;

/**
 * A pickup: 1 bomb, 2 shield, 3 health, 4 red bullet level, 5 coin, 6 blue bullets.
 */
public class Jiangli {
	public Sprite Jiangli;
	public int type;
	private final int speed;

	public Jiangli(Bitmap art, int x, int y, int type, boolean falls, boolean rises) {
		Jiangli = new Sprite(art, 1, x, y);
		this.type = type;
		speed = falls ? 2 : rises ? -2 : 0;
	}

	public boolean gone() {
		Jiangli.ySprite += speed;
		return Jiangli.ySprite > MyCanvas.HEIGHT_GAME + 50;
	}
}
