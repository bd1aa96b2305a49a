package Ralrino.ProjectA15.YD_LDZJ;

import android.graphics.Bitmap;

import com.android.engine.tools.Sprite;

/**
 * An explosion or spark centred on its point, shown for four frames per time.
 */
public class Blast {
	public Sprite sprite;
	private int frames;

	public Blast(Bitmap art, int x, int y, int times) {
		sprite = new Sprite(art, 1, x, y + art.getHeight() / 2);
		frames = times * 4;
	}

	public boolean ended() {
		return --frames < 0;
	}
}
