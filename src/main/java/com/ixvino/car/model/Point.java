/*
 * One point record with an int id and count and with type and time strings; PointAdapter shows the
 * type, time and count.
 */
package com.ixvino.car.model;

public class Point {
	private int id;
	private String type;
	private String time;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
