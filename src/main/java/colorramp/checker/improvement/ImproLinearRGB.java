/*
 * Replaces a ramp with evenly spaced colors along a linear RGB path from its first color to its
 * last, keeping the same number of entries.
 */
package colorramp.checker.improvement;

import colorramp.basic.ColorPoint;
import colorramp.colorpath.core.ColorPath;
import colorramp.colorpath.core.LinearRGB2;

import org.cylaria.color.SRGB;

public class ImproLinearRGB implements ImproMethod {

    public ImproLinearRGB() {}
    
    @Override
    public ColorPoint[] improve(ColorPoint[] origRamp) {
        ColorPoint[] newRamp = new ColorPoint[origRamp.length];
        for (int i = 0; i < newRamp.length; i++) {
            newRamp[i] = new ColorPoint();
        }
        
	// The input needs at least one entry, because the first and last elements are read directly.
	SRGB srgb0 = origRamp[0].getSRGB();
        SRGB srgb1 = origRamp[origRamp.length - 1].getSRGB();
        double rgb0[] = {srgb0.getRed(), srgb0.getGreen(), srgb0.getBlue()};
        double rgb1[] = {srgb1.getRed(), srgb1.getGreen(), srgb1.getBlue()};
        
        ColorPath colorPath =  new LinearRGB2(rgb0, rgb1);
        
        for (int i = 0; i < origRamp.length; i++) {
            // The path parameter is i/(n-1). For example, 5 entries give 0, 0.25, 0.5, 0.75 and 1.
            colorPath.setColor(newRamp[i], i/((double) (origRamp.length - 1)));    
        }
        return newRamp;
    }
    
}
