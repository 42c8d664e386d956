package com.torvovia.general_portals.utils.player;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// This common gesture listener class is not extended from any concrete class.
// Override any handler method to snatch a corresponding event
public class GestureListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    // Creates a gesture detector instance with the given context
    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    // Implement additional handling logic in these methods
    public void onSwipeRight() {

    }

    public void onSwipeLeft() {

    }

    public void onSwipeUp() {

    }

    public void onSwipeDown() {

    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true lets the detector receive the rest of the gesture
            return true;
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            boolean result = false;

            // Exceptions thrown by overridden swipe handlers are caught here and the fling is
            // reported as unhandled.
            try {
                float diffY = moveEvent.getY() - downEvent.getY();
                float diffX = moveEvent.getX() - downEvent.getX();

                if (Math.abs(diffX) > Math.abs(diffY)) {

                    // Swipe direction: Left -> Right or Right -> Left
                    if ((Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD) && (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)) {

                        // Positive X difference means the finger moved right, since screen X grows
                        // rightwards.
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }

                } else {

                    // Swipe direction: Top -> Bottom or Bottom -> Top
                    if ((Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD) && (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)) {
                        // Positive Y difference means the finger moved down, since screen Y grows
                        // downwards.
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                        result = true;
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("single", "tap");
            return super.onSingleTapConfirmed(e);
        }
    }
}
