/*
 * Holds one co-traveller: domain id, name, fbId and two follow flags, all set in the constructor
 * and only read afterwards.
 */
package com.ma.route.dto;

// Stores a co-traveller and whether each follows the other
public class CoTraveller {

    private String cdDomainId;
    private String name;
    private String fbId;
    /**
     * followee and follower are separate flags, so both may be true at once; there are no setters,
     * so neither can change after construction.
     */
    private boolean followee;
    private boolean follower;

    public CoTraveller(String cdDomainId, String name, String fbId, boolean followee, boolean follower) {
        this.cdDomainId = cdDomainId;
        this.name = name;
        this.fbId = fbId;
        this.followee = followee;
        this.follower = follower;
    }

    public String getCdDomainId() {
        return cdDomainId;
    }

    public String getName() {
        return name;
    }

    public String getFbId() {
        return fbId;
    }

    public boolean isFollowee() {
        return followee;
    }

    public boolean isFollower() {
        return follower;
    }
}
