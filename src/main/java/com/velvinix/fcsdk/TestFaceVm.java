/*
 * Enrols three images through FaceVM.add and prints each id, then queries a fourth image and
 * prints how many faces were matched. add throws if an enrolment image shows no face or several.
 */
package com.velvinix.fcsdk;

public class TestFaceVm {
    public static void main(String[] args) {
        FaceVM faceVM = new FaceVM();

        long id1 = faceVM.add("/root/face/cc.jpg");
        System.out.println("cc: " + id1);


        long id2 = faceVM.add("/root/face/cf.jpg");
        System.out.println("cf: " + id2);


        long id3 = faceVM.add("/root/face/qj.jpg");
        System.out.println("qj: " + id3);


        FaceQuery query = faceVM.query("/root/face/qj1.jpg");
        System.out.println(query.getFaces().size());
    }
}
