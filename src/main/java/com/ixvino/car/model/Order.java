/*
 * Holds one order as OrderAdapter shows it: id, name, deal code, order and deal times, and price.
 * The price is a double that the adapter turns into text with a suffix, while both times stay
 * strings as given.
 */
package com.ixvino.car.model;

public class Order {
	private int id;
	private String name;
	private String dealCode;
	private String orderTime;
	private double price;
	private String dealTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDealCode() {
		return dealCode;
	}

	public void setDealCode(String dealCode) {
		this.dealCode = dealCode;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

}
