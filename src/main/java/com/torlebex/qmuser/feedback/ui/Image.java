package com.torlebex.qmuser.feedback.ui;

/**
 * A picture for the feedback: its path (a file path or a content URI) and whether it is picked.
 */
public class Image {
    private String path;
    private boolean selected;

    public Image() {
    }

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
