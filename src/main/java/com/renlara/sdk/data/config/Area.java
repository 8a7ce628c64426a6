/*
 * Maps each log-center region to a display name and a numeric index; lookups by index scan the
 * constants in declaration order.
 */
package com.renlara.sdk.data.config;

import com.renlara.sdk.common.util.LogUtils;

public enum  Area {

    TEST("测试", -1),
    CN("国内", 0),
    Singapore("新加坡", 1),
    NorthAmerica("北美", 2),
    SouthAmerica("南美", 3),
    Germany("德国", 100);

    private String name;

    private int index;

    Area(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(int index) {
        for (Area area : Area.values()) {
            if (area.getIndex() == index) {
                return area.name;
            }
        }
        // Unknown indexes give null here, unlike getArea.
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static Area getArea(int index) {
        for (Area area : Area.values()) {
            if (area.getIndex() == index) {
                return area;
            }
        }
        LogUtils.e("日志中心地区配置 index = " + index + "异常!");
        // Unknown indexes are logged and fall back to TEST, so getArea never returns null; for
        // example index 5 yields TEST.
        return TEST;
    }
}
