package colorramp.checker;

import colorramp.colorpath.core.CustomPath;

import org.cylaria.color.SRGB;

// a custom path that starts empty and grows by appended base colors
public class CustomPath3 extends CustomPath {

	public CustomPath3(SRGB[] baseColor) {
		super(baseColor);
	}

	public void addColor(SRGB srgb, colorramp.maker.Mediator mediator) {
		SRGB[] newBaseColor = new SRGB[baseSize()+1];
		for (int i=0; i<baseSize(); i++)
			newBaseColor[i] = baseColor[i]; // copy
		newBaseColor[baseSize()] = srgb;
		setup(newBaseColor);
		mediator.changePaletteSize(baseSize());
		mediator.setBackPaletteSize(baseSize());
		System.out.println("baseSize="+baseSize());
	}

	// factory method
	public static CustomPath create() {
		SRGB[] baseColor = new SRGB[0];
		return new CustomPath3(baseColor);
	}
}
