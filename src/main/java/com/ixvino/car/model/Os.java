/*
 * Holds one Os entry: an int id, otherName, otherIcon and otherContent strings, an int appPrice,
 * an int surplusCount, and a choose flag.
 */
package com.ixvino.car.model;

public class Os {
	private int id;
	private String otherName;
	private String otherIcon;
	private int appPrice;
	private String otherContent;
	private int surplusCount;
	/**
	 * Starts false on every new instance, so a selection made through setChoose is lost if the
	 * list is rebuilt from fresh instances.
	 */
	private boolean choose; //是否选中，只在客户端使用

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public String getOtherIcon() {
		return otherIcon;
	}

	public void setOtherIcon(String otherIcon) {
		this.otherIcon = otherIcon;
	}

	public int getAppPrice() {
		return appPrice;
	}

	public void setAppPrice(int appPrice) {
		this.appPrice = appPrice;
	}

	public String getOtherContent() {
		return otherContent;
	}

	public void setOtherContent(String otherContent) {
		this.otherContent = otherContent;
	}

	public int getSurplusCount() {
		return surplusCount;
	}

	public void setSurplusCount(int surplusCount) {
		this.surplusCount = surplusCount;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

}
