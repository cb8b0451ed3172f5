/*
 * Declares two no-argument lifecycle callbacks, onAttach and onDetach, for implementers.
 */
package com.quarivia.youhuigou.presenter;

public interface CartActions {

    void onAttach();

    void onDetach();

}
