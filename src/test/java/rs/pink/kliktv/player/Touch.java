/*
 * Sends synthetic touch gestures to a view under Robolectric. Each public helper stamps all its
 * events from one uptime reading and builds them through send, so every event in a gesture shares
 * one down time. doubleTap and swipe then drain the main looper so callbacks posted by the gesture
 * run before the test checks; tap leaves that to the caller.
 */
package rs.pink.kliktv.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger on a view: taps and swipes as touch events with their own times, the main looper run
 * after each gesture.
 */
final class Touch {
    private Touch() {
    }

    /**
     * y is always half the view's height, so only x varies, and the meta state is 0; the event is
     * recycled once the view has handled it.
     */
    private static void send(View view, long down, long at, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, at, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down and up share the down time, up stamped 50 ms later, both at x=100.
     */
    private static void tapAt(View view, long down) {
        send(view, down, down, MotionEvent.ACTION_DOWN, 100);
        send(view, down, down + 50, MotionEvent.ACTION_UP, 100);
    }

    static void tap(View view) {
        tapAt(view, SystemClock.uptimeMillis());
    }

    static void doubleTap(View view) {
        long down = SystemClock.uptimeMillis();
        tapAt(view, down);
        // The second tap goes down 150 ms after the first, which is 100 ms after the first up.
        tapAt(view, down + 150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void swipe(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, fromX);
        // Five moves 10 ms apart split the distance evenly: from 0 to 500 they land at 100, 200,
        // 300, 400 and 500, the last at down+50, the same time as the up.
        for (int step = 1; step <= 5; step++) {
            send(view, down, down + 10 * step, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 5);
        }
        send(view, down, down + 50, MotionEvent.ACTION_UP, toX);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
