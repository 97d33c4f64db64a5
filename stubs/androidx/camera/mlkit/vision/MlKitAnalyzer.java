// Stand-in for androidx.camera.mlkit.vision.MlKitAnalyzer (androidx.camera:camera-mlkit-vision,
// which no registry serves here), written from its callers: a CameraX image analyzer that runs each
// ML Kit detector on a camera frame and hands their results to a consumer on an executor.
package androidx.camera.mlkit.vision;

import android.graphics.Matrix;
import android.media.Image;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.core.util.Consumer;
import com.google.mlkit.vision.interfaces.Detector;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class MlKitAnalyzer implements ImageAnalysis.Analyzer {
    private final List<Detector<?>> detectors;
    private final int targetCoordinateSystem;
    private final Executor executor;
    private final Consumer<Result> consumer;
    private Matrix sensorToTarget;

    public MlKitAnalyzer(List<Detector<?>> detectors, int targetCoordinateSystem, Executor executor, Consumer<Result> consumer) {
        this.detectors = detectors;
        this.targetCoordinateSystem = targetCoordinateSystem;
        this.executor = executor;
        this.consumer = consumer;
    }

    @Override
    public final int getTargetCoordinateSystem() {
        return targetCoordinateSystem;
    }

    @Override
    public final void updateTransform(Matrix matrix) {
        sensorToTarget = matrix == null ? null : new Matrix(matrix);
    }

    /** Runs the detectors one after another on the frame, then closes it and reports all results. */
    @Override
    public final void analyze(ImageProxy imageProxy) {
        Map<Detector<?>, Object> values = new HashMap<>();
        Map<Detector<?>, Throwable> throwables = new HashMap<>();
        detect(imageProxy, 0, values, throwables);
    }

    private void detect(ImageProxy imageProxy, int index, Map<Detector<?>, Object> values, Map<Detector<?>, Throwable> throwables) {
        Image image = imageProxy.getImage();
        if (index == detectors.size() || image == null) {
            long timestamp = imageProxy.getImageInfo().getTimestamp();
            imageProxy.close();
            Result result = new Result(values, timestamp, throwables);
            executor.execute(() -> consumer.accept(result));
            return;
        }
        Detector<?> detector = detectors.get(index);
        Matrix matrix = sensorToTarget == null ? new Matrix() : sensorToTarget;
        detector.process(image, imageProxy.getImageInfo().getRotationDegrees(), matrix).addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) {
                values.put(detector, task.getResult());
            } else {
                throwables.put(detector, task.getException());
            }
            detect(imageProxy, index + 1, values, throwables);
        });
    }

    /** The detectors' results of one frame. */
    public static final class Result {
        private final Map<Detector<?>, Object> values;
        private final Map<Detector<?>, Throwable> throwables;
        private final long timestamp;

        public Result(Map<Detector<?>, Object> values, long timestamp, Map<Detector<?>, Throwable> throwables) {
            this.values = values;
            this.timestamp = timestamp;
            this.throwables = throwables;
        }

        /** The detector's result, or null when it failed; a detector that was not run is an error. */
        @SuppressWarnings("unchecked")
        public <T> T getValue(Detector<T> detector) {
            if (!values.containsKey(detector) && !throwables.containsKey(detector)) {
                throw new IllegalArgumentException("The detector does not exist");
            }
            return (T) values.get(detector);
        }
    }
}
