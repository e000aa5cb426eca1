/*
 * Wraps the list of matched faces that a query on one picture returns.
 */
package com.velvinix.fcsdk;

import java.util.List;

public class FaceQuery {
    private final List<Face> faces;

    public FaceQuery(List<Face> faces) {
        this.faces = faces;
    }

    public List<Face> getFaces() {
        return faces;
    }
}
