package com.velvinix.fcsdk;

public class FaceNet {
    public static native void configure(String detector, String feature, String recognizer);

    public static native FaceDetect detect(String file);

    public static native float[] extract(String file, int x, int y, int width, int height);

    public static native float compare(float[] a, float[] b);
}
