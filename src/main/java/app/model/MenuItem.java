package app.model;

/**
 * One row of the "mine" menu: icon and title (iconRes/title, icon/name in the older screens).
 */
public class MenuItem {
    public int iconRes;
    public String title;
    public int icon;
    public String name;
}
