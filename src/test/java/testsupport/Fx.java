package testsupport;

import com.sun.javafx.application.ParametersImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/** Runs JavaFX code for the tests on the headless (Monocle) toolkit and finds the programs' controls. */
public final class Fx {
    private static boolean started = false;

    private Fx() {}

    public static synchronized void startToolkit() throws InterruptedException {
        if (!started) {
            CountDownLatch latch = new CountDownLatch(1);
            Platform.startup(latch::countDown);
            latch.await();
            Platform.setImplicitExit(false);
            started = true;
        }
    }

    public static <T> T call(Callable<T> callable) throws Exception {
        startToolkit();
        FutureTask<T> task = new FutureTask<>(callable);
        Platform.runLater(task);
        try {
            return task.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
        }
    }

    public interface Action { void run() throws Exception; }

    public static void run(Action action) throws Exception {
        call(() -> { action.run(); return null; });
    }

    /** Starts an Application the way launch does: raw program options, then start(stage). */
    public static Stage launch(Application app, String... args) throws Exception {
        ParametersImpl.registerParameters(app, new ParametersImpl(args));
        return call(() -> {
            Stage stage = new Stage();
            app.start(stage);
            return stage;
        });
    }

    /** Polls cond on the FX thread until it holds or the seconds run out. */
    public static boolean waitFor(double seconds, BooleanSupplier cond) throws Exception {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            if (call(cond::getAsBoolean)) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The nodes of the type under root (tab contents included) that pass the test, in order. */
    public static <N> List<N> all(Node root, Class<N> type, Predicate<N> test) {
        List<N> found = new ArrayList<>();
        if (type.isInstance(root) && test.test(type.cast(root))) found.add(type.cast(root));
        if (root instanceof TabPane) {
            for (Tab tab : ((TabPane) root).getTabs())
                if (tab.getContent() != null) found.addAll(all(tab.getContent(), type, test));
        }
        if (root instanceof Parent) {
            for (Node child : ((Parent) root).getChildrenUnmodifiable()) found.addAll(all(child, type, test));
        }
        return found;
    }

    public static <N> N find(Node root, Class<N> type, Predicate<N> test) {
        List<N> found = all(root, type, test);
        return found.isEmpty() ? null : found.get(0);
    }

    public static <N extends Labeled> N labeled(Node root, Class<N> type, String text) {
        return find(root, type, n -> text.equals(n.getText()));
    }

    /** The number after the colon of a statistics label such as " SD.:  0.00489". */
    public static double number(Labeled label) {
        String text = label.getText();
        return Double.parseDouble(text.substring(text.indexOf(':') + 1).trim());
    }

    /** Moves a slider the way a drag ends: the value changes, then the mouse is released on it. */
    public static void release(javafx.scene.control.Slider slider, double value) {
        slider.setValue(value);
        mouse(slider, MouseEvent.MOUSE_RELEASED, 0, 0);
    }

    /** A mouse event on the node at its local (x, y). */
    public static void mouse(Node node, javafx.event.EventType<MouseEvent> type, double x, double y) {
        javafx.geometry.Point2D scene = node.localToScene(x, y);
        node.fireEvent(new MouseEvent(type, scene.getX(), scene.getY(), x, y, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, Class<?> declaring, String name) {
        try {
            Field f = declaring.getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
