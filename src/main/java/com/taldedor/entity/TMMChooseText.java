/*
 * Pairs a piece of text with a selected flag; the flag starts false, and both values can be read
 * and changed through the accessors.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 可选择的文字项
 */
public class TMMChooseText extends TMBaseEntity {

	private static final long serialVersionUID = 8405390736917432281L;
	private String text;
	private boolean select;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean getSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
