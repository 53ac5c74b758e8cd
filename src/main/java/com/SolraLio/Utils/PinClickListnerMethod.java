package com.SolraLio.Utils;

/**
 * Runs once the PIN dialog of Utility.setPin accepts the entered PIN.
 */
public interface PinClickListnerMethod {
    void interfaceMethod();
}
