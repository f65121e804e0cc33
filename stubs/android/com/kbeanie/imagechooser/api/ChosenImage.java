// Stands in for the kbeanie image chooser's ChosenImage: the file paths of a chosen picture.
// The thumbnails are the picture's own file.
package com.kbeanie.imagechooser.api;

public class ChosenImage {

	private final String filePathOriginal;

	ChosenImage(String filePathOriginal) {
		this.filePathOriginal = filePathOriginal;
	}

	public String getFilePathOriginal() {
		return filePathOriginal;
	}

	public String getFileThumbnail() {
		return filePathOriginal;
	}

	public String getFileThumbnailSmall() {
		return filePathOriginal;
	}

	@Override
	public String toString() {
		return filePathOriginal;
	}
}
