/*
 * Wraps one MediaPlayer fed from an asset descriptor and prepared synchronously on creation. The
 * prepared flag tracks whether the player can start. stop clears it, so the next play prepares
 * again. pause keeps it, so play resumes from the same place.
 */
package engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import java.io.IOException;

/** A piece of music streamed from the assets. */
public class Music {
    final MediaPlayer player = new MediaPlayer();
    boolean prepared;

    public Music(AssetFileDescriptor descriptor) throws IOException {
        // The offset and length pick this asset's bytes out of the file the descriptor points
        // into.
        player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        descriptor.close();
        player.prepare();
        prepared = true;
    }

    public void play() {
        // Calling play while playing does nothing, so it never restarts the track.
        if (player.isPlaying()) return;
        try {
            // A stopped player has to be prepared again before it can start.
            if (!prepared) {
                player.prepare();
                prepared = true;
            }
            player.start();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't play the music", e);
        }
    }

    public void pause() {
        // Only a playing player is paused, so pausing twice or before any play is a no-op.
        if (player.isPlaying()) player.pause();
    }

    public void stop() {
        player.stop();
        prepared = false;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setVolume(float volume) {
        player.setVolume(volume, volume);
    }
}
