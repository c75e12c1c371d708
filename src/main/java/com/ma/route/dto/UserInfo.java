/*
 * Holds one user's activity figures as a mutable bean with fifteen fields, each with a getter and
 * a setter. It is filled either through the all-argument constructor or field by field after the
 * empty constructor. Every figure except the platform flag is kept as a String, so nothing is
 * counted, parsed or checked here, and callers own any conversion to numbers or dates.
 */
package com.ma.route.dto;

public class UserInfo {

	private String name;
	private String lastActive;
	private String youtubeView;
	private String poiView;
	private String distanceTravel;
	private String routeSharedWithFriend;
	private String routeShared;
	private String routeView;
	private String routeOpted;
	private String routeCompleted;
	private String msgShare;
	private String poiShared;
	private String neighbour;
	private String wikiView;
	/**
	 * Unlike the String fields, which start as null, this flag starts as false, so an object never
	 * given a value cannot be told apart from one explicitly set to false.
	 */
	private boolean isAndroid;

	
	/**
	 * Leaves every field at its default, so a caller building the object step by step must set
	 * each field it later reads.
	 */
	public UserInfo() {
	
	}




	/**
	 * Takes fourteen Strings in a row and then the flag. Because the Strings share one type,
	 * passing two in swapped order still compiles and stores each value under the other field, so
	 * calls must follow this exact parameter order.
	 */
	public UserInfo(String name, String lastActive, String youtubeView,
			String poiView, String distanceTravel,
			String routeSharedWithFriend, String routeShared, String routeView,
			String routeOpted, String routeCompleted, String msgShare,
			String poiShared, String neighbour, String wikiView,
			boolean isAndroid) {
		super();
		this.name = name;
		this.lastActive = lastActive;
		this.youtubeView = youtubeView;
		this.poiView = poiView;
		this.distanceTravel = distanceTravel;
		this.routeSharedWithFriend = routeSharedWithFriend;
		this.routeShared = routeShared;
		this.routeView = routeView;
		this.routeOpted = routeOpted;
		this.routeCompleted = routeCompleted;
		this.msgShare = msgShare;
		this.poiShared = poiShared;
		this.neighbour = neighbour;
		this.wikiView = wikiView;
		this.isAndroid = isAndroid;
	}




	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastActive() {
		return lastActive;
	}

	public void setLastActive(String lastActive) {
		this.lastActive = lastActive;
	}

	public String getYoutubeView() {
		return youtubeView;
	}

	public void setYoutubeView(String youtubeView) {
		this.youtubeView = youtubeView;
	}

	public String getPoiView() {
		return poiView;
	}

	public void setPoiView(String poiView) {
		this.poiView = poiView;
	}

	public String getDistanceTravel() {
		return distanceTravel;
	}

	public void setDistanceTravel(String distanceTravel) {
		this.distanceTravel = distanceTravel;
	}

	public String getRouteSharedWithFriend() {
		return routeSharedWithFriend;
	}

	public void setRouteSharedWithFriend(String routeSharedWithFriend) {
		this.routeSharedWithFriend = routeSharedWithFriend;
	}

	public String getRouteShared() {
		return routeShared;
	}

	public void setRouteShared(String routeShared) {
		this.routeShared = routeShared;
	}

	public String getRouteView() {
		return routeView;
	}

	public void setRouteView(String routeView) {
		this.routeView = routeView;
	}

	public String getRouteOpted() {
		return routeOpted;
	}

	public void setRouteOpted(String routeOpted) {
		this.routeOpted = routeOpted;
	}

	public String getRouteCompleted() {
		return routeCompleted;
	}

	public void setRouteCompleted(String routeCompleted) {
		this.routeCompleted = routeCompleted;
	}

	public String getMsgShare() {
		return msgShare;
	}

	public void setMsgShare(String msgShare) {
		this.msgShare = msgShare;
	}

	public String getPoiShared() {
		return poiShared;
	}

	public void setPoiShared(String poiShared) {
		this.poiShared = poiShared;
	}

	public String getNeighbour() {
		return neighbour;
	}

	public void setNeighbour(String neighbour) {
		this.neighbour = neighbour;
	}

	public String getWikiView() {
		return wikiView;
	}

	public void setWikiView(String wikiView) {
		this.wikiView = wikiView;
	}

	/**
	 * Under JavaBeans naming, this getter and setAndroid expose a boolean property called android,
	 * not isAndroid, so tools that read properties by name see that key.
	 */
	public boolean isAndroid() {
		return isAndroid;
	}

	public void setAndroid(boolean isAndroid) {
		this.isAndroid = isAndroid;
	}
	
	
	
}
