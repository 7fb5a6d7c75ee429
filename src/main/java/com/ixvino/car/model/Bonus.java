/*
 * Holds an int id and a point amount, with start and end times as strings. Because the times are
 * strings, they are neither parsed nor checked for order here.
 */
package com.ixvino.car.model;

public class Bonus {
	private int id;
	private int point;
	private String startTime;
	private String endTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
