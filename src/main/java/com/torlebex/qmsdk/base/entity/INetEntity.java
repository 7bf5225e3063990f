package com.torlebex.qmsdk.base.entity;

/**
 * Marks a type that is read from or written to the network as JSON (through Gson).
 */
public interface INetEntity {
}
