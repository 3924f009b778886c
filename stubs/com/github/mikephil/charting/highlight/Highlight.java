// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: charts
// are plain views that keep the data and settings given to them; nothing is drawn.
// A highlighted value and the point it is drawn at.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private float drawX;
    private float drawY;

    public void setDraw(float x, float y) {
        drawX = x;
        drawY = y;
    }
}
