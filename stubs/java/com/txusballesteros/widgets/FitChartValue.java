// Stand-in for com.txusballesteros.widgets.FitChartValue (FitChart by txusballesteros, not served by any
// registry): one value of a FitChart and the colour of its arc.
package com.txusballesteros.widgets;

public class FitChartValue {

    private final float value;
    private final int color;

    public FitChartValue(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
