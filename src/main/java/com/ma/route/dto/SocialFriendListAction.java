/*
 * Wraps a list of SocialFriendsList entries and reports on their checked flags. isSelected tells
 * whether any entry is checked, and getSelected joins the ids of the checked entries with commas,
 * in list order.
 */
package com.ma.route.dto;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendListAction {
    /**
     * The constructor replaces this initial list, so a null argument leaves the field null.
     */
    private List<SocialFriendsList> socialFriendsList = new ArrayList<SocialFriendsList>();

    public SocialFriendListAction(List<SocialFriendsList> socialFriendsList) {
        this.socialFriendsList = socialFriendsList;
    }

    public List<SocialFriendsList> getSocialFriendsList() {
        return socialFriendsList;
    }

    public void setSocialFriendsList(List<SocialFriendsList> socialFriendsList) {
        this.socialFriendsList = socialFriendsList;
    }


    public boolean isSelected() {
        // Stops at the first checked entry. An empty list gives false.
        for (SocialFriendsList friend : socialFriendsList) {

            if (friend.isChecked()) {
                return true;
            }
        }
        return false;
    }


    public String getSelected() {
        StringBuffer selectedIds = new StringBuffer();
        for (SocialFriendsList friend : socialFriendsList) {

            if (friend.isChecked()) {
                // The first id is written without a comma. Checked ids 7 and 15 give "7,15", and
                // no checked entry gives an empty string.
                if (selectedIds.length() == 0) {
                    selectedIds.append(friend.getId());
                } else {
                    selectedIds.append("," + friend.getId());
                }
            }
        }

        return selectedIds.toString();

    }

}
