/*
 * Holds an int id with picture, name and crTime strings. The accessors only store and return
 * values, so a new instance reports 0 and three nulls.
 */
package com.ixvino.car.model;

public class Discovery {
	private int id;
	private String picture;
	private String name;
	private String crTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCrTime() {
		return crTime;
	}

	public void setCrTime(String crTime) {
		this.crTime = crTime;
	}

}
