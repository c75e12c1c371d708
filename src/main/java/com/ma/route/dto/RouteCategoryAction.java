/*
 * Wraps a list of RouteCategory objects and answers questions about the checked subcategories
 * across all of them. It can tell whether any subcategory is checked, build a comma-joined string
 * of their ids, and uncheck them all. Each pass walks the categories in list order and the
 * subcategories of each in their own order, so ids come out in that order.
 */
package com.ma.route.dto;

import java.util.ArrayList;
import java.util.List;

public class RouteCategoryAction {
    /**
     * The constructor overwrites this initial list. A null argument leaves the field null, and
     * then every loop fails.
     */
    private List<RouteCategory> routeCategories = new ArrayList<RouteCategory>();


    public RouteCategoryAction(List<RouteCategory> routeCategories) {
        this.routeCategories = routeCategories;
    }

    /**
     * @return the routeCategories
     */
    public List<RouteCategory> getRouteCategories() {
        return routeCategories;
    }

    /**
     * @param routeCategories the routeCategories to set
     */
    public void setRouteCategories(List<RouteCategory> routeCategories) {
        this.routeCategories = routeCategories;
    }


    /**
     * Returns true at the first checked subcategory. An empty category list returns false. Each
     * category's getSubCategories must not be null.
     */
    public boolean isSelected() {

        for (RouteCategory routeCategory : routeCategories) {

            List<RouteSubCategory> routeSubCategories = routeCategory.getSubCategories();
            for (RouteSubCategory subCat : routeSubCategories) {

                if (subCat.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getSelected() {
        StringBuffer selectedIds = new StringBuffer();
        for (RouteCategory routeCategory : routeCategories) {
            List<RouteSubCategory> routeSubCategories = routeCategory.getSubCategories();
            for (RouteSubCategory subCat : routeSubCategories) {
                if (subCat.isChecked()) {
                    // The first id is written without a comma. Checked ids 4, 9 and 12 give
                    // "4,9,12", and no checked subcategory gives an empty string.
                    if (selectedIds.length() == 0) {
                        selectedIds.append(subCat.getId());
                    } else {
                        selectedIds.append("," + subCat.getId());
                    }
                }
            }
        }

        return selectedIds.toString();

    }

    /**
     * make all category checkbox un selected.
     */
    public void reset() {

        // Unchecks every subcategory of every category, in place on the shared objects.
        for (RouteCategory routeCategory : routeCategories) {

            List<RouteSubCategory> routeSubCategories = routeCategory.getSubCategories();
            for (RouteSubCategory subCat : routeSubCategories) {
                subCat.setChecked(false);

            }
        }

    }
}
