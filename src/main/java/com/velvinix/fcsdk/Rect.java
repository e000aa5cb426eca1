/*
 * Immutable box of four ints, x, y, width and height, with getters and a toString that prints all
 * four.
 */
package com.velvinix.fcsdk;

public class Rect {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * Stores the values as given, with no check on their sign or range.
     */
    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "Rect{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "}";
    }
}
