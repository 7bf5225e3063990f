package com.torlebex.qmuser.push;

/**
 * The notification switch's answer (NotificationSwitchApi); the first commit reads none of its fields, so it holds
 * none.
 */
public class ActiveSubscribeResponse {
}
