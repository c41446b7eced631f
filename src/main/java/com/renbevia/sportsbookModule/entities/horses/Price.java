/*
 * Keeps a fractional price as numerator and denominator strings without dividing them, so 5/2 is
 * held as "5" and "2". Each part can be changed on its own through its setter.
 */
package com.renbevia.sportsbookModule.entities.horses;

public class Price {
    private String _numerator;

    private String _denominator;

    public Price(String numerator, String denominator) {
        _numerator = numerator;
        _denominator = denominator;
    }

    public String get_numerator() {
        return _numerator;
    }

    public void set_numerator(String numerator) {
        _numerator = numerator;
    }

    public String get_denominator() {
        return _denominator;
    }

    public void set_denominator(String denominator) {
        _denominator = denominator;
    }

    @Override
    public String toString() {
        return "ClassPojo [_numerator = " + _numerator + ", _denominator = " + _denominator + "]";
    }
}
