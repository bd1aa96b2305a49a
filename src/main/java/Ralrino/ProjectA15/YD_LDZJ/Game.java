package Ralrino.ProjectA15.YD_LDZJ;

/**
 * Holds the view and the sound object.
 */
public class Game {
	public static Music mo;
	public MyView view;

	public void init(MyView view) {
		this.view = view;
		mo = new Music(_Project.instance);
	}
}
