/*
 * Holds the face rectangles found in one picture; toString prints each through Rect's own
 * toString.
 */
package com.velvinix.fcsdk;

import java.util.List;

public class FaceDetect {
    private final List<Rect> rects;

    public FaceDetect(List<Rect> rects) {
        this.rects = rects;
    }

    public List<Rect> getRects() {
        return rects;
    }

    @Override
    public String toString() {
        return "FaceDetect{rects=" + rects + "}";
    }
}
