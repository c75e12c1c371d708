/*
 * Wraps a list of SocialFriendRequest entries. isSelected reports whether any entry is checked,
 * and getSelected joins the checked entries' ids with commas in list order.
 */
package com.ma.route.dto;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendRequestAction {
    /**
     * The constructor replaces this initial list, so a null argument leaves the field null.
     */
    private List<SocialFriendRequest> socialFriendRequest = new ArrayList<SocialFriendRequest>();

    public SocialFriendRequestAction(List<SocialFriendRequest> socialFriendRequest) {
        this.socialFriendRequest = socialFriendRequest;
    }

    public List<SocialFriendRequest> getSocialFriendRequest() {
        return socialFriendRequest;
    }

    public void setSocialFriendRequest(List<SocialFriendRequest> socialFriendRequest) {
        this.socialFriendRequest = socialFriendRequest;
    }


    public boolean isSelected() {
        // Stops at the first checked request. An empty list gives false.
        for (SocialFriendRequest request : socialFriendRequest) {
            if (request.isChecked()) {
                return true;
            }
        }
        return false;
    }

    public String getSelected() {
        StringBuffer selectedIds = new StringBuffer();
        for (SocialFriendRequest request : socialFriendRequest) {
            if (request.isChecked()) {
                // The first id is written without a comma. Checked ids 3, 8 and 21 give "3,8,21",
                // and no checked request gives an empty string.
                if (selectedIds.length() == 0) {
                    selectedIds.append(request.getId());
                } else {
                    selectedIds.append("," + request.getId());
                }
            }
        }

        return selectedIds.toString();
    }

}
