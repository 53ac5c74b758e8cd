package com.SolraLio.Utils;

/**
 * Answer of a dialog shown by Utility: which button, and the value it carries.
 */
public interface DialoInterfaceClickListner {
    void onclick(boolean status, String data);
}
