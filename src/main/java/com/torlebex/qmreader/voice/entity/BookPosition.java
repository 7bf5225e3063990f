package com.torlebex.qmreader.voice.entity;

public class BookPosition {
    public Object paragraphIndex;

    public Object elementIndex;

    public Object charIndex;

    public BookPosition(int arg0, int arg1, int arg2) {
    }

}
