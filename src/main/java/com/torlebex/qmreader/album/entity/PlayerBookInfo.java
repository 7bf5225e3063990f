/*
 * Player book info built from two arguments that it does not store.
 */
package com.torlebex.qmreader.album.entity;

public class PlayerBookInfo {
    public PlayerBookInfo(Object arg0, Object arg1) {
    }

}
