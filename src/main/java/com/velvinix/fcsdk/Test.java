/*
 * Configures FaceNet with the same model paths FaceVM uses, runs detection on two image files, and
 * prints each detection result.
 */
package com.velvinix.fcsdk;

public class Test {
    public static void main(String[] args) {
        FaceNet.configure("/opt/seetaface/models/face_detector.csta",
                "/opt/seetaface/models/face_landmarker_pts5.csta",
                "/opt/seetaface/models/face_recognizer.csta");

        String f1 = "/root/face/cf.jpg";
        String f2 = "/root/face/qj.jpg";

        FaceDetect d1 = FaceNet.detect(f1);
        FaceDetect d2 = FaceNet.detect(f2);

        System.out.println(d1);
        System.out.println(d2);
    }
}
