package com.torlebex.qmreader.commonvoice.ui.fragment;

public class FreeTimeBallListener {
}
