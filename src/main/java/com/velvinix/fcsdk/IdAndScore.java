/*
 * Pairs a numeric id with a float score, both fixed at construction and only read afterwards.
 */
package com.velvinix.fcsdk;

public class IdAndScore {
    private final long id;
    private final float score;

    public IdAndScore(long id, float score) {
        this.id = id;
        this.score = score;
    }

    public long getId() {
        return id;
    }

    public float getScore() {
        return score;
    }
}
