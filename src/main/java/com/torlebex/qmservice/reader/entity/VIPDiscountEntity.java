package com.torlebex.qmservice.reader.entity;

/**
 * The discounted VIP offer that the listening player hands to the app's discount dialog. That dialog is a purchase
 * page, which is not rebuilt, so nothing reads the offer's fields.
 */
public class VIPDiscountEntity {
}
