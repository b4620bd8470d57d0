/*
 * Touch and key listeners run on the UI thread and append events to buffers under this object's
 * lock. Once per frame, the host's renderer thread calls nextFrame under the same lock. It moves
 * the buffers into the frame lists, which the getters return until the next call. touchesDown
 * counts the fingers currently down.
 */
package framework;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the touch and key events of a view on the UI thread; the host hands them to the game
 * once a frame.
 */
public class Input implements View.OnTouchListener, View.OnKeyListener {
    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;
        public int type;
        public int x;
        public int y;

        TouchEvent(int type, int x, int y) {
            this.type = type;
            this.x = x;
            this.y = y;
        }
    }

    final List<TouchEvent> touchBuffer = new ArrayList<>();
    final List<TouchEvent> touchEvents = new ArrayList<>();
    final List<KeyEvent> keyBuffer = new ArrayList<>();
    final List<KeyEvent> keyEvents = new ArrayList<>();
    /**
     * Raised on each down and lowered on each up or cancel, never below zero.
     */
    int touchesDown;

    public Input(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        // The view has to take focus for key events to reach onKey.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public synchronized boolean onTouch(View view, MotionEvent event) {
        // For a down or up this is the pointer that changed; moves instead report every pointer.
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                touchesDown++;
                add(TouchEvent.TOUCH_DOWN, event, index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touchesDown = Math.max(0, touchesDown - 1);
                add(TouchEvent.TOUCH_UP, event, index);
                break;
            case MotionEvent.ACTION_MOVE:
                // One drag event per pointer, so two fingers moving give two TOUCH_DRAGGED events.
                for (int i = 0; i < event.getPointerCount(); i++) add(TouchEvent.TOUCH_DRAGGED, event, i);
                break;
        }
        // Returning true consumes the touch, so the rest of the gesture keeps coming to this
        // listener.
        return true;
    }

    void add(int type, MotionEvent event, int index) {
        // View pixels truncated to int, with y growing downward.
        touchBuffer.add(new TouchEvent(type, (int) event.getX(index), (int) event.getY(index)));
    }

    @Override
    public synchronized boolean onKey(View view, int keyCode, KeyEvent event) {
        keyBuffer.add(event);
        // Returning false leaves the key unconsumed, so the system still handles it.
        return false;
    }

    /** Makes the events gathered since the last frame this frame's events. */
    synchronized void nextFrame() {
        // The same list objects are refilled each frame, so a caller must not hold them across
        // frames.
        touchEvents.clear();
        touchEvents.addAll(touchBuffer);
        touchBuffer.clear();
        keyEvents.clear();
        keyEvents.addAll(keyBuffer);
        keyBuffer.clear();
    }

    public List<TouchEvent> getTouchEvents() {
        return touchEvents;
    }

    public List<KeyEvent> getKeyEvents() {
        return keyEvents;
    }

    /** How many fingers are on the screen. */
    public int getTouchStates() {
        return touchesDown;
    }
}
