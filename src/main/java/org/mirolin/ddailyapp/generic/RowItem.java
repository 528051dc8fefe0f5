package org.mirolin.ddailyapp.generic;

/**
 * One entry of a popup menu: its title and icon.
 */
public class RowItem {
    public final String title;
    public final int imageId;

    /**
     * Both fields are final, so a row's title and icon can't change after creation.
     */
    public RowItem(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }
}
