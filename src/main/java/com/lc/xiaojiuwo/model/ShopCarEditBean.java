/*
 * Holds one boolean choice flag, false by default, read through ischoose() and written through
 * setIschoose.
 */
package com.lc.xiaojiuwo.model;

public class ShopCarEditBean {
	/**
	 * Unboxes its Boolean argument, so passing null throws NullPointerException.
	 */
	public ShopCarEditBean(Boolean ischoose) {
		this.ischoose=ischoose;
	}

	@Override
	public String toString() {
		return "ShopCarEditBean{" +
				"ischoose=" + ischoose +
				'}';
	}

	public ShopCarEditBean() {

	}
	
	public boolean ischoose()
	{
		return ischoose;
	}
	
	public void setIschoose(boolean ischoose){
	    this.ischoose=ischoose;
	}
	
	private boolean ischoose;
}
