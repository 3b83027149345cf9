package com.yzleru.pickwheellibrary.wheelview.interfaces;

/**
 * Replacement for the wheel picker library's item interface: the text an item shows.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
