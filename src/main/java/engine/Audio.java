/*
 * Loads music and sounds from the activity's assets. Music is streamed through a Music object,
 * while each sound is loaded into one SoundPool of up to 20 streams and handed back as a Sound
 * holding its pool id. An asset that can't be opened becomes a RuntimeException naming the file.
 */
package engine;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import java.io.IOException;

/** Makes music and sounds from the files in the assets. */
public class Audio {
    final AssetManager assets;
    final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    public Audio(Activity activity) {
        // The volume keys then change the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
    }

    public Music newMusic(String fileName) {
        try {
            // No try-with-resources here: the Music constructor closes the descriptor itself once
            // the player has its source.
            return new Music(assets.openFd(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    public Sound newSound(String fileName, int priority) {
        // The descriptor is closed when this block ends, whether load returns or throws.
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new Sound(soundPool, soundPool.load(descriptor, priority));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
