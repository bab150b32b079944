/*
 * Groups cities into two lists of CityItemInfo, citylist and hotlist; both are null until set, and
 * the getters return the stored list itself.
 */
package com.rendavo.app.bean.school;

import java.util.List;

public class CityInfo {
    private List<CityItemInfo> citylist;

    private List<CityItemInfo> hotlist;

    public List<CityItemInfo> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<CityItemInfo> citylist) {
        this.citylist = citylist;
    }

    public List<CityItemInfo> getHotlist() {
        return hotlist;
    }

    public void setHotlist(List<CityItemInfo> hotlist) {
        this.hotlist = hotlist;
    }
}
