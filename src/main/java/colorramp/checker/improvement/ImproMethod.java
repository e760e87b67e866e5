/*
 * Strategy contract that turns an original color ramp into an adjusted ramp.
 */
package colorramp.checker.improvement;

import colorramp.basic.ColorPoint;

public interface ImproMethod {

    public ColorPoint[] improve(ColorPoint[] origRamp);
    
}
