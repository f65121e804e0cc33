// Stands in for the kbeanie image chooser's ImageChooserListener: told of the chosen picture or a failure.
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

	void onImageChosen(ChosenImage image);

	void onError(String reason);
}
