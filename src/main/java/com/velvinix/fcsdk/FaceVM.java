/*
 * Keeps an in-memory gallery of face feature vectors keyed by Snowflake ids and matches faces in
 * new images against it. The constructor configures FaceNet with fixed model paths. add stores one
 * face's features. query detects every face in an image and hands each face to queryOne. queryOne
 * extracts features, scores them against all stored vectors in parallel on a thread pool, and
 * keeps the id with the top score.
 */
package com.velvinix.fcsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FaceVM {

    private final Map<Long, float[]> faces = new ConcurrentHashMap<>();
    /**
     * The pool is sized to the processor count, and its threads are daemons so an idle pool does
     * not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(), runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    public FaceVM() {
        FaceNet.configure("/opt/seetaface/models/face_detector.csta",
                "/opt/seetaface/models/face_landmarker_pts5.csta",
                "/opt/seetaface/models/face_recognizer.csta");
    }

    public FaceDetect detect(String file) {
        return FaceNet.detect(file);
    }

    public long add(String file) {
        FaceDetect detect = FaceNet.detect(file);
        List<Rect> rects = detect.getRects();
        // add accepts only images with exactly one detected face; zero or several faces throw
        // before an id is taken from Snowflake.
        if (rects.isEmpty()) {
            throw new RuntimeException("Not face detected.");
        }

        if (rects.size() > 1) {
            throw new RuntimeException("Multiple faces detected.");
        }

        Rect rect = rects.get(0);
        long id = Snowflake.next();
        float[] features = FaceNet.extract(file, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        faces.put(id, features);
        return id;
    }

    public FaceQuery query(String file) {

        FaceDetect detect = FaceNet.detect(file);
        List<Rect> rects = detect.getRects();


        // Faces that queryOne returns as null are dropped, so the result can hold fewer faces than
        // were detected.
        List<Face> faces = new ArrayList<>();
        for (Rect rect : rects) {
            Face face = queryOne(file, rect);
            if (face != null) {
                faces.add(face);
            }
        }

        return new FaceQuery(faces);

    }

    /**
     * Any exception gives null. With an empty gallery, asyncCompare returns an empty list,
     * list.get(0) throws IndexOutOfBoundsException, and the face is skipped.
     */
    public Face queryOne(String file, Rect rect) {
        try {
            float[] features = FaceNet.extract(file, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
            List<IdAndScore> list = asyncCompare(features);
            // The list is sorted by score, highest first, so scores 0.3 and 0.8 give best = 0.8.
            list.sort(Comparator.comparing(IdAndScore::getScore).reversed());
            IdAndScore best = list.get(0);
            return new Face(best.getId(), best.getScore(), rect);
        } catch (Exception e) {
            return null;
        }
    }

    public List<IdAndScore> asyncCompare(float[] features) throws Exception {
        // filled from several pool threads at once
        List<IdAndScore> list = Collections.synchronizedList(new ArrayList<>());
        // The latch starts at the gallery size, and each task counts down in finally. That way
        // await still returns when a compare call throws; the failed entry simply adds no score.
        CountDownLatch latch = new CountDownLatch(faces.size());
        for (Map.Entry<Long, float[]> entry : faces.entrySet()) {
            executor.submit(() -> {
                try {
                    float score = FaceNet.compare(features, entry.getValue());

                    list.add(new IdAndScore(entry.getKey(), score));
                } finally {
                    latch.countDown();
                }
            });
        }
        latch.await();
        return list;
    }
}
