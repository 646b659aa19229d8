package com.solmelia.wifimaster;

/**
 * One drawer row: its title, a subtitle and the drawable id of its icon.
 */
public class NavItem {
    private String title;
    private String subTitle;
    private int resIcon;

    public NavItem(String title, String subTitle, int resIcon) {
        this.title = title;
        this.subTitle = subTitle;
        this.resIcon = resIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getResIcon() {
        return resIcon;
    }
}
