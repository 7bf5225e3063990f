package com.torlebex.qmreader.album.captions;

import java.util.List;

import unnamed.CaptionParagraph;

public class AlbumCaptionsDiffCallback {
    public void a(List<CaptionParagraph> arg0) {}

    public void setHighlight(int arg0, int arg1) {}

    public void setOldList(boolean arg0) {}

}
