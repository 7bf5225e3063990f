package com.torlebex.qmreader.reader.model.response;

public class ReaderInitResponse {
}
