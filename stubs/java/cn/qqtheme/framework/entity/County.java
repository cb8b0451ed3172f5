// Stand-in for the AndroidPicker library (cn.qqtheme.framework), which no registry serves.
// A fastjson bean of assets/city.json.
package cn.qqtheme.framework.entity;

public class County {
    public String areaId;
    public String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return areaName;
    }
}
