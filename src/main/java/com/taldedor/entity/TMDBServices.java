/*
 * Row model for the local table tob_positionproject, read through xUtils. Each field maps to the
 * column of the same name through @Column, pairing a big position (name, code, image) with a small
 * position (name, code). TMMServices looks rows up by service code through TMDao and shows their
 * smallposition value.
 */
package com.taldedor.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.table.DbModel;

@Table(name = "tob_positionproject")
public class TMDBServices extends DbModel{	
	
	/**
	 * Plain int, so an unset id reads as 0, not null.
	 */
	@Column(column = "id")
	private int id;
	@Column(column = "bigpositioncode")
	private String bigpositioncode;
	@Column(column = "smallposition")
	private String smallposition;
	@Column(column = "smallpositioncode")
	private String smallpositioncode;
	@Column(column = "bigpositionimage")
	private String bigpositionimage;
	@Column(column = "bigposition")
	private String bigposition;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getBigpositioncode() {
		return bigpositioncode;
	}
	public void setBigpositioncode(String bigpositioncode) {
		this.bigpositioncode = bigpositioncode;
	}
	public String getSmallposition() {
		return smallposition;
	}
	public void setSmallposition(String smallposition) {
		this.smallposition = smallposition;
	}
	public String getSmallpositioncode() {
		return smallpositioncode;
	}
	public void setSmallpositioncode(String smallpositioncode) {
		this.smallpositioncode = smallpositioncode;
	}
	public String getBigpositionimage() {
		return bigpositionimage;
	}
	public void setBigpositionimage(String bigpositionimage) {
		this.bigpositionimage = bigpositionimage;
	}
	public String getBigposition() {
		return bigposition;
	}
	public void setBigposition(String bigposition) {
		this.bigposition = bigposition;
	}
	
}
