/*
 * Callback for a back click that answers with a boolean result.
 */
package com.meldavio.healthbenefitsofonion.backonfragment;

public interface OnBackClickListener {
    boolean onBackClick();
}
