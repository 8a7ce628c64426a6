/*
 * Holds real-name auth data as plain fields. LoginResult.toJsonString copies all five into its
 * nested realAuthInfo object under the same names. isAuth and isAdult are ints rather than
 * booleans, and birthday is the only text field.
 */
package com.meltevia.integrate.bean;

public class RealAuthInfo {
    private int isAuth;
    private int age;
    private int ageRange;
    private String birthday;
    private int isAdult;

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(int ageRange) {
        this.ageRange = ageRange;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }
}
