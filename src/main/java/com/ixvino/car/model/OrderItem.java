/*
 * A title and a price, both strings, so the price is never parsed or summed here.
 */
package com.ixvino.car.model;

public class OrderItem {
	private String title;
	private String price;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
