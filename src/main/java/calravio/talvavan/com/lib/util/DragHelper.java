/*
 * Makes a view follow the finger by attaching a touch listener that moves it on each move event.
 * The listener remembers where inside the view the finger went down. After an optional delay from
 * that press, it shifts the view by how far the finger has moved from that point.
 */
package calravio.talvavan.com.lib.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖拽view类
 *
 */

public class DragHelper {

    /**
     * 注入拖拽的逻辑
     *
     */
    public static void drag(View view) {
        drag(view, 0);
    }

    /**
     * 注入拖拽的逻辑
     */
    public static void drag(View view, long minInterval) {
        // Replaces any touch listener already set on the view; minInterval is in milliseconds.
        view.setOnTouchListener(new DragTouchListener(minInterval));
    }

    private static class DragTouchListener implements View.OnTouchListener {

        private DragTouchListener() {
        }
        private DragTouchListener(long minInterval) {
            this.minInterval = minInterval;
        }

        private float downX;
        private float downY;

        private long downTime;
        private long minInterval;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // getX and getY are relative to the view, so once the view moves the finger
                    // stays at the same offset, and downX and downY keep serving as the grab
                    // point.
                    downX = ev.getX();
                    downY = ev.getY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - downTime >= minInterval) {
                        float moveX = ev.getX() - downX;
                        float moveY = ev.getY() - downY;
                        // A move is applied only when both offsets are non-zero, so a purely
                        // horizontal or purely vertical step leaves the view where it is.
                        if (moveX != 0 && moveY != 0) {
                            int left = (int) (v.getLeft() + moveX);
                            int right = (int) (v.getRight() + moveX);
                            int top = (int) (v.getTop() + moveY);
                            int bottom = (int) (v.getBottom() + moveY);
                            // layout sets the position directly, without changing the view's
                            // layout params.
                            v.layout(left, top, right, bottom);

                            v.getLayoutParams();
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }
}
