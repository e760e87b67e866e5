/*
 * Prints a comma-separated table that compares colour-difference formulas over every pair of the
 * eight sRGB corner colours, where each channel is either 0x00 or 0xFF. Each pair is converted
 * from sRGB to CIELAB through SRGB.create and conv2CIELAB, then measured with CIE76, with CIE94 in
 * both argument orders, and with CIEDE2000.
 */
package colorspace.viewer.test;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;
import org.cylaria.color.deltafunc.CIE1976;
import org.cylaria.color.deltafunc.CIE1994;
import org.cylaria.color.deltafunc.CIEDE2000;
import org.cylaria.color.deltafunc.DeltaFunc;

public class Test
{
	public static void test()
	{
		DeltaFunc cie1976 = new CIE1976();
		DeltaFunc cie1994 = new CIE1994();
		DeltaFunc ciede2000 = new CIEDE2000();

		System.out.println("HEX1, HEX2, CIE76, CIE94, CIE94(exchanged), CIEDE2000");
		// hex1 runs from 7 down to 1 and hex2 from hex1 - 1 down to 0, so each of the 28 unordered
		// pairs appears once and no colour is paired with itself.
		for (int hex1 = 7; hex1 > 0; hex1--)
		{
			int bit1 = hex1;
			// Bit 0 selects blue, bit 1 green and bit 2 red; hex1 = 6 (binary 110) gives FFFF00.
			int b1 = (bit1 % 2 == 1) ? 0xFF : 0x00;
			bit1 /= 2;
			int g1 = (bit1 % 2 == 1) ? 0xFF : 0x00;
			bit1 /= 2;
			int r1 = (bit1 % 2 == 1) ? 0xFF : 0x00;
			for (int hex2 = hex1 - 1; hex2 >= 0; hex2--)
			{
				int bit2 = hex2;
				int b2 = (bit2 % 2 == 1) ? 0xFF : 0x00;
				bit2 /= 2;
				int g2 = (bit2 % 2 == 1) ? 0xFF : 0x00;
				bit2 /= 2;
				int r2 = (bit2 % 2 == 1) ? 0xFF : 0x00;

				System.out.print(String.format("%02X%02X%02X, ", r1,g1,b1));
				System.out.print(String.format("%02X%02X%02X, ", r2,g2,b2));


				SRGB srgb1 = SRGB.create(r1,g1,b1);
				SRGB srgb2 = SRGB.create(r2,g2,b2);
				CIELAB cielab1 = srgb1.conv2CIELAB();
				CIELAB cielab2 = srgb2.conv2CIELAB();

				double cie1976delta = cie1976.deltaCIELAB(cielab1, cielab2);
				double cie1994delta1 = cie1994.deltaCIELAB(cielab1, cielab2);
				double cie1994delta2 = cie1994.deltaCIELAB(cielab2, cielab1);
				double ciede2000delta = ciede2000.deltaCIELAB(cielab1, cielab2);

				System.out.print(String.format("%8.4f, ", cie1976delta));
				System.out.print(String.format("%8.4f, ", cie1994delta1));
				System.out.print(String.format("%8.4f, ", cie1994delta2));
				System.out.println(String.format("%8.4f", ciede2000delta));
			}
		}
	}
}
