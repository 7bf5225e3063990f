package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The payload type that its API declares; nothing in the app reads its fields yet.
 */
public class ConcernedBooksEntity implements INetEntity {
}
