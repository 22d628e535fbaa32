package com.nordavo.cardsui.views;

/**
 * Marker interface.
 */
public interface CardUiMarker {}
