// Stand-in for the rilixtech CountryCodePicker library (not served here): instead of a list of
// countries, a field in which the person enters the calling code of the country (e.g. +27).
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CountryCodePicker extends EditText {
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The calling code without the plus, e.g. "27". */
    public String getSelectedCountryCode() {
        // Empty input gives "" here, where the library always has some country selected.
        return getText().toString().replaceAll("\\D", "");
    }
}
