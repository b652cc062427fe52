package com.dalnetix.fit.Model.custom;

/**
 * One choice of "how many times a day" in the reminder screens.
 */
public class ReminderCountModel {
    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * False until set. The text stays null until setText is called.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
