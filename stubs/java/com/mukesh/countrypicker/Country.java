/*
 * Stand-in for the CountryPicker library's country (not served here): a name and its dial code.
 */
package com.mukesh.countrypicker;

public class Country {

    private final String name;
    private final String dialCode;

    public Country(String name, String dialCode) {
        this.name = name;
        this.dialCode = dialCode;
    }

    public String getName() {
        return name;
    }

    /** The international calling code with its plus sign, e.g. "+92". */
    public String getDialCode() {
        return dialCode;
    }
}
