/*
 * Caption state: no caption text, and caption mode always reads false.
 */
package com.torlebex.qmreader.voice.model;

public class VoiceCaptionModel {
    public String getCaptionText() { return null; }

    public void setCaptionMode(boolean arg0) {}

    public boolean isCaptionMode() { return false; }

}
