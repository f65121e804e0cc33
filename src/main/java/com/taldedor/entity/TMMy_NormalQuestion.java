/*
 * Holds one question's id, title, date and content; all four can be set, but only title and
 * content can be read back through getters.
 */
package com.taldedor.entity;

import com.taldedor.base.TMBaseEntity;

/**
 * 常见问题
 */
public class TMMy_NormalQuestion extends TMBaseEntity {

	private static final long serialVersionUID = 1187470569312357735L;
	private String id;
	private String title;
	private String date;
	private String content;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
