/*
 * Builds a diverging ramp from two SequentialCIELCh halves that meet at a neutral center with
 * lightness l0 and chroma 0. Each half runs from the center to one end color. Every setter
 * rebuilds the halves it affects, because SequentialCIELCh works out its radian hues only when it
 * is created.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

public class DivergingCIELCh implements ColorPath {
    private final double[] lch1;
    private final double[] lch2;
    private double l0;
    private double deltaH;
    private boolean cw;

    private SequentialCIELCh seq1;
    private SequentialCIELCh seq2;

    public DivergingCIELCh(double[] lch1, double[] lch2, double l0, double deltaH, boolean cw) {
        this.lch1 = lch1;
        this.lch2 = lch2;
        this.l0 = l0;
        this.deltaH = deltaH;
        this.cw = cw;

        seq1 = createSeq(lch1, l0, deltaH, cw);
        seq2 = createSeq(lch2, l0, deltaH, cw);
    }

    private SequentialCIELCh createSeq(double[] lch, double l0, double deltaH, boolean cw) {
        // The center takes its hue from the end hue offset by deltaH. The hue then sweeps deltaH
        // back toward the end color in the direction set by cw.
        double hue0 = lch[2] + (cw ? deltaH : -deltaH);
        return new SequentialCIELCh(new double[] {l0, 0, hue0}, lch, cw);
    }

    public double getLch1(int axis) {
        return lch1[axis];
    }

    public double getLch2(int axis) {
        return lch2[axis];
    }

    public double getL0() {
        return l0;
    }

    public double getDeltaH() {
        return deltaH;
    }

    public boolean getCw() {
        return cw;
    }

    /**
     * Writes into the caller's array held since construction, so that array changes too.
     */
    public void setLch1(int axis, double value) {
        lch1[axis] = value;
        seq1 = createSeq(lch1, l0, deltaH, cw);
    }

    public void setLch2(int axis, double value) {
        lch2[axis] = value;
        seq2 = createSeq(lch2, l0, deltaH, cw);
    }

    public void setL0(double value) {
        l0 = value;
        seq1 = createSeq(lch1, l0, deltaH, cw);
        seq2 = createSeq(lch2, l0, deltaH, cw);
    }

    public void setDeltaH(double value) {
        deltaH = value;
        seq1 = createSeq(lch1, l0, deltaH, cw);
        seq2 = createSeq(lch2, l0, deltaH, cw);
    }

    public void setCw(boolean value) {
        cw = value;
        seq1 = createSeq(lch1, l0, deltaH, cw);
        seq2 = createSeq(lch2, l0, deltaH, cw);
    }

    private final double s = 0.5;

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        // seq1 is walked backwards. Param 0 gives seq1 at 1, which is lch1, and param 0.5 gives
        // seq1 at 0, the center. Param 1 gives seq2 at 1, which is lch2, and both halves meet at
        // the center color.
        if (param <= s) {
            seq1.setColor(colorPiece, -2.0 * param + 1.0);
        } else {
            seq2.setColor(colorPiece, 2.0 * param - 1.0);
        }
    }
}
