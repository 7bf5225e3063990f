/*
 * One book of the player's recommendation page; it carries no fields.
 */
package com.torlebex.qmreader.voice.entity;

public class VoiceRecommendBookInfo {
}
