package com.torlebex.qmreader.reader.model.entity;

import java.io.Serializable;

/**
 * What the reader hands to the book's ticket page when it opens it.
 */
public class BookTicketIntentEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
