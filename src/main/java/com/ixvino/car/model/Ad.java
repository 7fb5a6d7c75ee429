/*
 * Plain data bean for an ad entry: a facade id, a system id, a picture string and a module id,
 * each with its own getter and setter.
 */
package com.ixvino.car.model;

public class Ad {
	private int facadeId;
	private int systemId;
	private String adPic;
	/**
	 * Set explicitly to 0, the same default the other int fields get implicitly, until setModuleId
	 * is called.
	 */
	private int moduleId = 0;

	public int getFacadeId() {
		return facadeId;
	}

	public void setFacadeId(int facadeId) {
		this.facadeId = facadeId;
	}

	public int getSystemId() {
		return systemId;
	}

	public void setSystemId(int systemId) {
		this.systemId = systemId;
	}

	public String getAdPic() {
		return adPic;
	}

	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}

	public int getModuleId() {
		return moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

}
