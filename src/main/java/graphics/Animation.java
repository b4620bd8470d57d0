package graphics;

/** Frames shown one after another, each for frameDuration seconds. */
public class Animation {
    public static final int LOOPING = 0;
    public static final int NONLOOPING = 1;
    final Region[] frames;
    final float frameDuration;

    public Animation(float frameDuration, Region... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    /** A looping animation starts over; a non-looping one holds its last frame. */
    public Region getFrame(float stateTime, int mode) {
        int frame = (int) (stateTime / frameDuration);
        if (mode == LOOPING) {
            frame = frame % frames.length;
        } else {
            frame = Math.min(frames.length - 1, frame);
        }
        return frames[frame];
    }
}
