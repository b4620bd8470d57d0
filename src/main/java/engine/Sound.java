package engine;

import android.media.SoundPool;

/** A short sound held in a SoundPool. */
public class Sound {
    final SoundPool pool;
    final int soundId;

    public Sound(SoundPool pool, int soundId) {
        this.pool = pool;
        this.soundId = soundId;
    }

    public void play(float volume) {
        pool.play(soundId, volume, volume, 0, 0, 1);
    }
}
