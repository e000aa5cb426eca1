/*
 * Exercises FaceVM on pictures under the test resources folder: detect counts faces, add registers
 * a picture of exactly one face and returns its id, and query maps each face of a picture to the
 * registered face it matches best.
 */
package com.velvinix.fcsdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class FaceVMTest {

    private static final String DIR = "src/test/resources/";

    private final FaceVM faceVM = new FaceVM();

    @Test
    void detectsEveryFaceOfAPicture() {
        assertEquals(2, faceVM.detect(DIR + "pair.jpg").getRects().size());
        assertTrue(faceVM.detect(DIR + "noface.jpg").getRects().isEmpty());
        // A path to no file gives an empty list, not an exception.
        assertTrue(faceVM.detect(DIR + "missing.jpg").getRects().isEmpty());
    }

    @Test
    void addsOnlyAPictureOfOneFace() {
        // Collecting the three ids into a Set proves they all differ, since a repeat would make
        // the size less than three.
        assertEquals(3, Set.of(faceVM.add(DIR + "hopper.jpg"), faceVM.add(DIR + "messi.jpg"),
                faceVM.add(DIR + "collins.jpg")).size());
        assertEquals("Not face detected.",
                assertThrows(RuntimeException.class, () -> faceVM.add(DIR + "noface.jpg")).getMessage());
        assertEquals("Multiple faces detected.",
                assertThrows(RuntimeException.class, () -> faceVM.add(DIR + "pair.jpg")).getMessage());
    }

    @Test
    void identifiesEachFaceAsTheRegisteredFaceItMatchesBest() {
        // JUnit builds a new test instance, and so a new FaceVM, per method, so nothing is
        // registered yet and the query finds no face.
        assertTrue(faceVM.query(DIR + "collins2.jpg").getFaces().isEmpty());

        long hopper = faceVM.add(DIR + "hopper.jpg");
        faceVM.add(DIR + "messi.jpg");
        long collins = faceVM.add(DIR + "collins.jpg");

        List<Face> faces = faceVM.query(DIR + "collins2.jpg").getFaces();
        assertEquals(1, faces.size());
        assertEquals(collins, faces.get(0).getId());
        Set<Long> ids = faceVM.query(DIR + "pair.jpg").getFaces().stream().map(Face::getId).collect(Collectors.toSet());
        // The two faces of pair.jpg match hopper and collins.
        assertEquals(Set.of(hopper, collins), ids);
        // a compare that throws in a pool thread still ends the wait
        assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(10), () -> faceVM.asyncCompare(new float[2048])).isEmpty());
    }
}
