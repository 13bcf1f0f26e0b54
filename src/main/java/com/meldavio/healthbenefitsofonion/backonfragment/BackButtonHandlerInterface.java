/*
 * Contract for a host that adds and removes back-click listeners and is told about network
 * connectivity changes.
 */
package com.meldavio.healthbenefitsofonion.backonfragment;

public interface BackButtonHandlerInterface {
    void addBackClickListener(OnBackClickListener onBackClickListener);
    void removeBackClickListener(OnBackClickListener onBackClickListener);
    void onNetworkConnectionChanged(boolean isConnected);
}
