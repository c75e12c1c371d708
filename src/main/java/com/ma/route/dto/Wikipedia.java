/*
 * Carries a short description and a web link tied to a pointid as a mutable bean, with an empty
 * constructor and an all-field constructor. Nothing is validated, so any field may be null.
 */
package com.ma.route.dto;

public class Wikipedia {
	
	private String  pointid;		
	private String  shortDescription; 				
	private String  webLink; 				

	public Wikipedia() {}
	
	public Wikipedia(String pointid, String shortDescription, String webLink) {
		this.pointid = pointid;
		this.shortDescription = shortDescription;
		this.webLink = webLink;
	}

	public String getPointid() {
		return pointid;
	}

	public void setPointid(String pointid) {
		this.pointid = pointid;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

}
