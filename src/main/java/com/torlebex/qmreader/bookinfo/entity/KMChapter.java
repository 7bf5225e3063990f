package com.torlebex.qmreader.bookinfo.entity;

public class KMChapter {
}
