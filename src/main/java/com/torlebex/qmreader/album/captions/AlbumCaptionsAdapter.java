package com.torlebex.qmreader.album.captions;

import android.app.Application;
import com.torlebex.qmreader.commonvoice.ui.fragment.CaptionsSeekListener;

import java.util.List;

import unnamed.CaptionParagraph;

public class AlbumCaptionsAdapter {
    public interface OnCaptionsClickListener {

    }

    public AlbumCaptionsAdapter(Application arg0, CaptionsSeekListener arg1) {
    }

    public void E(List<CaptionParagraph> arg0) {}

    public int r(long arg0) { return 0; }

    public int s(long arg0, int arg1) { return 0; }

    public void F(int arg0, int arg1) {}

    public void H(int arg0) {}

    public boolean getData() { return false; }

    public int getHighlightLine() { return 0; }

    public int findLine(long arg0) { return 0; }

    public int findWord(long arg0, int arg1) { return 0; }

    public boolean updateHighlight(int arg0, int arg1) { return false; }

    public void setCaptionsData(Object arg0) {}

    public void setLoadStatus(int arg0) {}

    public long getHighlightPosition() { return 0L; }

    public void setChapterId(String arg0) {}

    public void setCaptions(Object arg0) {}

    public void setStatus(int arg0) {}

    public Object getChapterId() { return null; }

}
