/*
 * Blends between neighbouring entries of an SRGB array, with each pair covering an equal share of
 * the 0 to 1 range. setup fixes the segment count and width that setColor uses, so call it again
 * after replacing the colors.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

import org.cylaria.color.SRGB;

public class CustomPath implements ColorPath {
    protected SRGB[] baseColor;

    protected double unitRange;

    protected int rangeNum;

    public CustomPath(SRGB[] baseColor) {
        setup(baseColor);
    }

    public void setup(SRGB[] baseColor) {
        this.baseColor = baseColor;

        rangeNum = baseColor.length - 1;
        unitRange = rangeNum > 0 ? 1.0 / rangeNum : 0;
    }

    public int baseSize() {
        return baseColor.length;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        // With 5 colors unitRange is 0.25. Param 0.6 gives index 2 and t 0.4. Param 1.0 clamps to
        // index 4 with t 0, which blends the last color with itself. With one color, t always
        // comes out as 0.
        int index = Math.min((int)(param / unitRange), rangeNum);

        double t = (param - index * unitRange) * rangeNum;

        SRGB p1 = baseColor[index];
        SRGB p2 = baseColor[Math.min(index + 1, rangeNum)];

        SRGB srgb = p1.blend(p2, t);
        colorPiece.setSRGB(srgb);
    }
}
