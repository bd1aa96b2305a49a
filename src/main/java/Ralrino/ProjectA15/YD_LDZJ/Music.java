package Ralrino.ProjectA15.YD_LDZJ;

import android.content.Context;
import android.media.SoundPool;

/**
 * The sound object behind Game.mo: music tracks and sound effects on a SoundPool.
 */
public class Music {
	public boolean isMusicOn = true;
	final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	// 声音: 1 音乐, 4 自机爆炸
	private final int[] sound = new int[5];
	// 音乐流: 1, 2
	private final int[] stream = new int[3];

	public Music(Context context) {
		// 音乐1 加载后循环播放
		pool.setOnLoadCompleteListener((p, id, status) -> {
			if (id == sound[1] && isMusicOn) {
				stream[1] = p.play(id, 1, 1, 1, -1, 1);
			}
		});
		sound[1] = pool.load(context, R.raw.music1, 1);
		sound[4] = pool.load(context, R.raw.boom, 1);
	}

	public void voicePause(byte track) {
		pool.pause(stream[track]);
	}

	public void voiceResume(byte track) {
		pool.resume(stream[track]);
	}

	public void voiceStartSound(int n) {
		pool.play(sound[n], 1, 1, 1, 0, 1);
	}
}
