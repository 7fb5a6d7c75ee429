/*
 * Holds one facade row: an int id, picture and name strings, distance as a string, score as a
 * double, and waiting and price as ints. Because distance is a string, any unit or formatting
 * arrives with the value. Price here is a whole-number int, unlike the double price in Order.
 */
package com.ixvino.car.model;

public class Facade {
	private int id;
	private String picture;
	private String name;
	private String distance;
	private double score;
	private int waiting;
	private int price;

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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public int getWaiting() {
		return waiting;
	}

	public void setWaiting(int waiting) {
		this.waiting = waiting;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

}
