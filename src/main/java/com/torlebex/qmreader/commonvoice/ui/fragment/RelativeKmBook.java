package com.torlebex.qmreader.commonvoice.ui.fragment;

public class RelativeKmBook {
    public String getId() { return null; }

    public Object getBook_type() { return null; }

    public Object getImage_link() { return null; }

    public Object getAuthor() { return null; }

    public Object getAlias_title() { return null; }

    public String getTitle() { return null; }

}
