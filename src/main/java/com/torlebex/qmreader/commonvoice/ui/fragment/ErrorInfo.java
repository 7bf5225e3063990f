package com.torlebex.qmreader.commonvoice.ui.fragment;

public class ErrorInfo {
    public Object getCode() { return null; }

    public boolean getMessage() { return false; }

    public Object getSubCode() { return null; }

}
