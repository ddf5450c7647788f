package com.open.hotspot.vpn.free.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountriesNames {

    /**
     * Each ISO country code mapped to the country's name in the default locale.
     */
    public static Map<String, String> getCountries() {
        // A new map is built on each call. Names follow the default locale at call time, so a
        // locale change shows up on the next call.
        Map<String, String> countries = new HashMap<>();
        // The keys are two-letter upper-case codes.
        for (String code : Locale.getISOCountries()) {
            countries.put(code, new Locale("", code).getDisplayCountry());
        }
        return countries;
    }
}
