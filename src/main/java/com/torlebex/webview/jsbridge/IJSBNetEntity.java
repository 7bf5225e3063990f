package com.torlebex.webview.jsbridge;

/**
 * Marks an entity that a web page hands to the app over the JS bridge (as JSON).
 */
public interface IJSBNetEntity {
}
