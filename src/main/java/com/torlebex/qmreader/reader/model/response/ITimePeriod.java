package com.torlebex.qmreader.reader.model.response;

/**
 * A period of the day, in seconds after midnight.
 */
public interface ITimePeriod {
    long getStartTime();

    long getEndTime();
}
