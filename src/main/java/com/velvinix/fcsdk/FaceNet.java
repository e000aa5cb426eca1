/*
 * Loads a native library shipped as the classpath resource libFcSdkJni.so and exposes its face
 * detection, feature extraction and comparison as static native methods. The static block copies
 * the resource into a temporary file in 1024-byte chunks and loads it by absolute path. Callers
 * here run configure before the other calls.
 */
package com.velvinix.fcsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FaceNet {
    static {
        try {
            InputStream in = FaceNet.class.getResourceAsStream("/libFcSdkJni.so");
            File file = File.createTempFile("libFcSdkJni", ".so");
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }

            // Loading happens only after the try-with-resources has closed the output stream, so
            // the copy is complete. If any step throws, the trace is printed and the class still
            // initializes, so later native calls fail with UnsatisfiedLinkError.
            System.load(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static native void configure(String detector, String landmarker, String recognizer);

    public static native FaceDetect detect(String file);

    public static native float[] extract(String file, int x, int y, int width, int height);

    public static native float compare(float[] a, float[] b);
}
