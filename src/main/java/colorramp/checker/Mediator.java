/*
 * Extends the maker mediator so checker actions reach the dashboard and the chart. Delta changes,
 * clearing the ramp and toggling improvement each run on the dashboard first, then recompute both
 * info values from checkPaletteOriginal and checkPaletteAdjusted, then refresh the chart. Image
 * loading skips the info step. These four actions do nothing while dashBoard is null.
 */
package colorramp.checker;

import org.cylaria.color.deltafunc.DeltaFunc;

public class Mediator extends colorramp.maker.Mediator {
    
    public Mediator(ColorRampCheckerApp01a app) {
        super(app);
    }
    
    public void updateDashBoard() {
	chartPanel.updateDashBoard();
    }
    
    @Override
    public void changeDelta(DeltaFunc deltaFunc) {
	if (dashBoard != null) {
	    dashBoard.changeDelta(deltaFunc);
	    // The info is recomputed after the dashboard switches to the new difference function, so
	    // the displayed values follow it.
	    setInfo0(dashBoard.checkPaletteOriginal());
	    setInfo1(dashBoard.checkPaletteAdjusted());
	    chartPanel.updateDashBoard();
	}
    }
    
    public void loadImage(String filename) {
        System.out.println(String.format("filename:%s", filename));
	if (dashBoard != null) {
	    ((DashBoard) dashBoard).loadImage(filename, this);
	    chartPanel.updateDashBoard();
	}
    }
    
    public void clearRamp() {
	if (dashBoard != null) {
	    ((DashBoard) dashBoard).clearRamp(this);
	    setInfo0(dashBoard.checkPaletteOriginal());
	    setInfo1(dashBoard.checkPaletteAdjusted());
	    chartPanel.updateDashBoard();
	}	
    }
    
    public void setImprovementOn(boolean value) {
	if (dashBoard != null) {
	    ((DashBoard) dashBoard).setImprovementOn(value, this);
	    setInfo0(dashBoard.checkPaletteOriginal());
	    setInfo1(dashBoard.checkPaletteAdjusted());
	    chartPanel.updateDashBoard();
	}
    }
    
}
