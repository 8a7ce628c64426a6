/*
 * Carries the single type string of an achievement request, and toString shows it.
 */
package com.meltevia.integrate.bean;

public class AchievementParams {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AchievementParams{type=" + type + "}";
    }
}
