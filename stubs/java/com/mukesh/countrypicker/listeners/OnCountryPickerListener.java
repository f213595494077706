/*
 * Stand-in for the CountryPicker library's listener (not served here): receives the picked country.
 */
package com.mukesh.countrypicker.listeners;

import com.mukesh.countrypicker.Country;

public interface OnCountryPickerListener {

    void onSelectCountry(Country country);
}
