package Ralrino.ProjectA15.YD_LDZJ;

import android.graphics.Bitmap;

import com.android.engine.tools.Sprite;

/**
 * A bullet of the plane: red, or blue sword bullets of types 88 and 89.
 */
public class Player_Bullets {
	public Sprite Player_Bullet;
	public int type;

	public Player_Bullets(Bitmap art, int x, int y, int type) {
		Player_Bullet = new Sprite(art, 1, x, y);
		this.type = type;
	}

	public boolean gone() {
		Player_Bullet.ySprite -= 20;
		return Player_Bullet.ySprite < 0;
	}
}
