/*
 * Pairs a display text with a cfi string and a selected flag. The two-argument constructor leaves
 * the item unselected.
 */
package anim.dqh.tvw.model;

public class IconTreeItem {
    public String text;
    public String cfi;
    public boolean selected = false;

    public IconTreeItem(String text, String cfi) {
        this.text = text;
        this.cfi = cfi;
    }

    public IconTreeItem(String text, String cfi, boolean selected) {
        this.text = text;
        this.cfi = cfi;
        this.selected = selected;
    }
}
