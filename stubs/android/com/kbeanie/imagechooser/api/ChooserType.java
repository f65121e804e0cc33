// Stands in for the kbeanie image chooser's ChooserType: the request codes of its two sources.
package com.kbeanie.imagechooser.api;

public class ChooserType {

	/** Pick from the gallery; also the request code of the intent. */
	public static final int REQUEST_PICK_PICTURE = 291;

	/** Take a photo with the camera; also the request code of the intent. */
	public static final int REQUEST_CAPTURE_PICTURE = 294;
}
