/*
 * Holds the points of one touch gesture: where and when it went down, its latest move and where it
 * lifted. Each point is a Target that also carries the view hit and a PathFinder for that view's
 * path. startDown creates a record at the down, then move and leave replace the move and up
 * targets as events arrive. getDistance compares the up point with the down point. Targets are
 * created from coordinates, and their view and path are filled in afterwards by whoever walks the
 * view hierarchy.
 */
package com.selraro.lib.hacklog.record;

import android.view.MotionEvent;
import android.view.View;

import com.selraro.lib.hacklog.path.PathFinder;
import com.tencent.matrix.trace.core.MethodBeat;

public class TouchRecord {

    /**
     * Each stays null until its call stores a target; down stays null if startDown got a null
     * event.
     */
    private Target down;
    private Target up;
    private Target move;

    public static TouchRecord startDown(MotionEvent event) {

        MethodBeat.i(21814);

        TouchRecord record = new TouchRecord();
        // getActionIndex is never negative, so -1 only marks a null event. For a down it is 0; for
        // a secondary pointer's action it names that pointer.
        int pointerIndex = event == null ? -1 : event.getActionIndex();
        if (pointerIndex != -1) {
            record.down = new Target(event.getX(pointerIndex), event.getY(pointerIndex),
                    event.getEventTime());
        }

        MethodBeat.o(21814);

        return record;
    }

    public void leave(MotionEvent event) {

        MethodBeat.i(21815);

        int pointerIndex = event == null ? -1 : event.getActionIndex();
        if (pointerIndex != -1) {
            up = new Target(event.getX(pointerIndex), event.getY(pointerIndex),
                    event.getEventTime());
        }

        MethodBeat.o(21815);
    }

    public void move(MotionEvent event) {

        MethodBeat.i(21816);

        // This overwrites the previous move, and the new target starts with a fresh, empty
        // PathFinder.
        int pointerIndex = event == null ? -1 : event.getActionIndex();
        if (pointerIndex != -1) {
            move = new Target(event.getX(pointerIndex), event.getY(pointerIndex),
                    event.getEventTime());
        }

        MethodBeat.o(21816);
    }

    public Target getDown() {
        return down;
    }

    public Target getUp() {
        return up;
    }

    public Target getMove() {
        return move;
    }

    public double getDistance() {

        MethodBeat.i(21817);

        // Needs both down and up to be set. For example, down (10, 20) and up (13, 24) give
        // hypot(3, 4) = 5 pixels.
        double distance = Math.hypot(up.x - down.x, up.y - down.y);

        MethodBeat.o(21817);

        return distance;
    }

    /**
     * One point of the gesture; time is the MotionEvent event time, in milliseconds on the uptime
     * clock.
     */
    public static class Target {

        private float x;
        private float y;
        private long time;
        private View view;
        private PathFinder pathFinder;

        public Target(float x, float y, long time) {

            MethodBeat.i(21813);

            // Each target gets its own PathFinder, so its path starts empty; setPathFinder can
            // replace it.
            pathFinder = new PathFinder();
            this.x = x;
            this.y = y;
            this.time = time;

            MethodBeat.o(21813);
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public long getTime() {
            return time;
        }

        public View getView() {
            return view;
        }

        public PathFinder getPathFinder() {
            return pathFinder;
        }

        public void setView(View v) {
            view = v;
        }

        public void setPathFinder(PathFinder pathFinder) {
            this.pathFinder = pathFinder;
        }
    }

    /**
     * Holds a pointer id with its position and time; the constructor always replaces the default
     * id of -1.
     */
    public static class Pointer {

        private int id = -1;
        private float x;
        private float y;
        private long time;

        public Pointer(int id, float x, float y, long time) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.time = time;
        }

        public int getId() {
            return id;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public long getTime() {
            return time;
        }
    }
}
