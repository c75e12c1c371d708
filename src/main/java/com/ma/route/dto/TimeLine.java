package com.ma.route.dto;

// Stores a neighbour whose timeline can be shown
public class TimeLine {

    /**
     * cdDomainId and fbId are two separate identifiers; the constructor takes cdDomainId first,
     * then fbId, first name, last name and screen name.
     */
    private String cdDomainId;
    private String fbId;
    private String fname;
    private String lname;
    private String screenName;
    /**
     * Starts false and is the only field that changes after construction, through setChecked.
     */
    private boolean checked;

    public TimeLine(String cdDomainId, String fbId, String fname, String lname, String screenName) {
        this.cdDomainId = cdDomainId;
        this.fbId = fbId;
        this.fname = fname;
        this.lname = lname;
        this.screenName = screenName;
    }

    public String getCdDomainId() {
        return cdDomainId;
    }

    public String getFbId() {
        return fbId;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
