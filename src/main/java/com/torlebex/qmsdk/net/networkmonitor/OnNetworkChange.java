package com.torlebex.qmsdk.net.networkmonitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method (NetworkType newType, NetworkType oldType) that NetworkChangeDispatcher calls
 * when the connection changes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnNetworkChange {
    /** Only a change from no connection to one. */
    boolean onlyFromNoneToValid() default true;
}
