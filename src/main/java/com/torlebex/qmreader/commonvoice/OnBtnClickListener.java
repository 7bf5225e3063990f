/*
 * Declares a class with no fields or methods, so its instances carry neither state nor behaviour.
 */
package com.torlebex.qmreader.commonvoice;

public class OnBtnClickListener {
}
