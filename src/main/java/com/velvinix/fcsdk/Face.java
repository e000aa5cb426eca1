package com.velvinix.fcsdk;

/**
 * A face of the picture: the registered face it matched best, its score, and where it stands.
 */
public class Face {
    /**
     * Same value that FaceVM.add returned, so a query result can be matched to its registration.
     */
    private final long id;
    private final float score;
    private final Rect rect;

    public Face(long id, float score, Rect rect) {
        this.id = id;
        this.score = score;
        this.rect = rect;
    }

    public long getId() {
        return id;
    }

    public float getScore() {
        return score;
    }

    public Rect getRect() {
        return rect;
    }
}
