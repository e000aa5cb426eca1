// Stand-in for libFcSdkJni.so, the JNI layer over SeetaFace6, which can't be had here.
// It implements FaceNet's natives on OpenCV instead: faces are found by OpenCV's frontal-face
// Haar cascade, and a face's feature is its grey crop at 32x32, histogram-equalised, minus its
// mean, at unit length, so that comparing two features gives their cosine similarity.
// The SeetaFace model paths handed to configure are not read.
#include <jni.h>
#include <vector>
#include <opencv2/imgcodecs.hpp>
#include <opencv2/imgproc.hpp>
#include <opencv2/objdetect.hpp>

static cv::CascadeClassifier cascade;

extern "C" JNIEXPORT void JNICALL Java_com_velvinix_fcsdk_FaceNet_configure(
        JNIEnv *env, jclass, jstring, jstring, jstring) {
    if (!cascade.load("/usr/share/opencv4/haarcascades/haarcascade_frontalface_default.xml")) {
        env->ThrowNew(env->FindClass("java/lang/IllegalStateException"), "Haar cascade not found, install opencv-data");
    }
}

static cv::Mat readGrey(JNIEnv *env, jstring file) {
    const char *path = env->GetStringUTFChars(file, nullptr);
    cv::Mat grey = cv::imread(path, cv::IMREAD_GRAYSCALE);
    env->ReleaseStringUTFChars(file, path);
    return grey;
}

extern "C" JNIEXPORT jobject JNICALL Java_com_velvinix_fcsdk_FaceNet_detect(JNIEnv *env, jclass, jstring file) {
    cv::Mat grey = readGrey(env, file);
    std::vector<cv::Rect> faces;
    if (!grey.empty()) {
        cascade.detectMultiScale(grey, faces, 1.1, 5, 0, cv::Size(30, 30));
    }
    jclass listClass = env->FindClass("java/util/ArrayList");
    jobject list = env->NewObject(listClass, env->GetMethodID(listClass, "<init>", "()V"));
    jmethodID add = env->GetMethodID(listClass, "add", "(Ljava/lang/Object;)Z");
    jclass rectClass = env->FindClass("com/velvinix/fcsdk/Rect");
    jmethodID newRect = env->GetMethodID(rectClass, "<init>", "(IIII)V");
    for (const cv::Rect &face : faces) {
        jobject rect = env->NewObject(rectClass, newRect, face.x, face.y, face.width, face.height);
        env->CallBooleanMethod(list, add, rect);
        env->DeleteLocalRef(rect);
    }
    jclass detectClass = env->FindClass("com/velvinix/fcsdk/FaceDetect");
    return env->NewObject(detectClass, env->GetMethodID(detectClass, "<init>", "(Ljava/util/List;)V"), list);
}

extern "C" JNIEXPORT jfloatArray JNICALL Java_com_velvinix_fcsdk_FaceNet_extract(
        JNIEnv *env, jclass, jstring file, jint x, jint y, jint width, jint height) {
    cv::Mat small, feature;
    cv::resize(readGrey(env, file)(cv::Rect(x, y, width, height)), small, cv::Size(32, 32), 0, 0, cv::INTER_AREA);
    cv::equalizeHist(small, small);
    small.convertTo(feature, CV_32F);
    feature -= cv::mean(feature)[0];
    feature /= cv::norm(feature);
    jfloatArray result = env->NewFloatArray((jsize) feature.total());
    env->SetFloatArrayRegion(result, 0, (jsize) feature.total(), feature.ptr<float>());
    return result;
}

extern "C" JNIEXPORT jfloat JNICALL Java_com_velvinix_fcsdk_FaceNet_compare(
        JNIEnv *env, jclass, jfloatArray a, jfloatArray b) {
    jsize length = env->GetArrayLength(a);
    std::vector<float> left(length), right(length);
    env->GetFloatArrayRegion(a, 0, length, left.data());
    env->GetFloatArrayRegion(b, 0, length, right.data());
    float dot = 0;
    for (jsize i = 0; i < length; i++) {
        dot += left[i] * right[i];
    }
    return dot;
}
