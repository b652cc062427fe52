/*
 * Holds four strings in public fields set by the constructor. The getters read them in another
 * arrangement: getPrimary returns quaternary, getSecondary returns tertiary, getTertiary returns
 * primary and getQuaternary returns secondary.
 */
package app.model.content;

public class ContentItem {
    public String primary;
    public String secondary;
    public String tertiary;
    public String quaternary;

    public ContentItem(String primary, String secondary, String tertiary, String quaternary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    public String getPrimary() {
        return quaternary;
    }

    public String getSecondary() {
        return tertiary;
    }

    public String getTertiary() {
        return primary;
    }

    public String getQuaternary() {
        return secondary;
    }
}
