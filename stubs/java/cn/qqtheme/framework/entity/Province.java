// Stand-in for the AndroidPicker library (cn.qqtheme.framework), which no registry serves.
// A fastjson bean of assets/city.json.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {
    public String areaId;
    public String areaName;
    public List<City> cities = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return areaName;
    }
}
