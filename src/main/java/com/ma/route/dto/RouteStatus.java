/*
 * Pairs two strings: whoRunningId and timelineID. The full constructor or the setters assign them.
 */
package com.ma.route.dto;

public class RouteStatus {

    private String whoRunningId;
    private String timelineID;

    public RouteStatus() {

    }

    public RouteStatus(String whoRunningId, String timelineID) {
        this.whoRunningId = whoRunningId;
        this.timelineID = timelineID;
    }

    public String getWhoRunningId() {
        return whoRunningId;
    }

    public void setWhoRunningId(String whoRunningId) {
        this.whoRunningId = whoRunningId;
    }

    public String getTimelineID() {
        return timelineID;
    }

    public void setTimelineID(String timelineID) {
        this.timelineID = timelineID;
    }

}
