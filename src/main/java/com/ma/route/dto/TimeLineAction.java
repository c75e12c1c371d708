/*
 * Wraps a list of TimeLine entries. isSelected reports whether any entry is checked, and
 * getSelected joins the fbId values of the checked entries with commas in list order.
 */
package com.ma.route.dto;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAction {
    /**
     * The constructor replaces this initial list, so a null argument leaves the field null.
     */
    private List<TimeLine> timeLineList = new ArrayList<TimeLine>();

    public TimeLineAction(List<TimeLine> timeLineList) {
        this.timeLineList = timeLineList;
    }

    public List<TimeLine> getTimeLineList() {
        return timeLineList;
    }

    public void setTimeLineList(List<TimeLine> timeLineList) {
        this.timeLineList = timeLineList;
    }


    public boolean isSelected() {
        for (TimeLine timeLine : timeLineList) {
            if (timeLine.isChecked()) {
                return true;
            }
        }
        return false;
    }


    public String getSelected() {
        StringBuffer selectedIds = new StringBuffer();
        for (TimeLine timeLine : timeLineList) {
            if (timeLine.isChecked()) {
                // The ids here come from getFbId. Checked entries with fbIds 100 and 200 give
                // "100,200", and no checked entry gives an empty string.
                if (selectedIds.length() == 0) {
                    selectedIds.append(timeLine.getFbId());
                } else {
                    selectedIds.append("," + timeLine.getFbId());
                }
            }
        }

        return selectedIds.toString();

    }

}
