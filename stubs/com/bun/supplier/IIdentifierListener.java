package com.bun.supplier;

/**
 * Stand-in for the device-id service's listener (outside code): told once whether the device
 * gives ids, with the supplier that holds them.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
