/*
 * Runs one step of the dashboard's computation and returns its boolean result.
 */
package colorspace.viewer;

public class StepwiseCalculator {
    public boolean calcOneStep(DashBoard dashBoard, Mediator mediator) {
        return dashBoard.execOneStep();
    }
}
