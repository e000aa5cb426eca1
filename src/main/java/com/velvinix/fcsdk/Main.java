/*
 * Times face detection over every entry in a sample directory, taken in sorted path order. It
 * prints the count, each name and the elapsed time.
 */
package com.velvinix.fcsdk;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Main {

    private static void testDetect() {
        long now = System.currentTimeMillis();
        FaceVM faceVM = new FaceVM();
        File dir = new File("/root/samples/");
        // requireNonNull throws if listFiles returns null, which happens when the path is not a
        // readable directory.
        List<File> files = Arrays.stream(Objects.requireNonNull(dir.listFiles()))
                .sorted()
                .toList();
        System.out.println(files.size());
        for (File file : files) {
            System.out.println(file.getName());
            faceVM.detect(file.getAbsolutePath());
        }
        // Integer division reports whole seconds, so 2500 ms prints as 2.
        System.out.println("cost: " + (System.currentTimeMillis() - now) / 1000);
    }

    public static void main(final String[] args) {
        testDetect();
    }
}
