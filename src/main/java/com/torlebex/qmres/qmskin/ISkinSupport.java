package com.torlebex.qmres.qmskin;

/**
 * A view that repaints itself for the current day or night skin.
 */
public interface ISkinSupport {
    void onUpdateSkin();
}
