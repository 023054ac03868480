/*
 * Wraps a ColorBeanTable together with a hasColor flag that is recomputed whenever a bean is set.
 * The flag is false when red, green and blue are all 0 and true otherwise.
 */
package com.pritarel.core.bean;

public class CustomColorBean {
    private ColorBeanTable colorBean;
    private boolean hasColor = true;

    public CustomColorBean() {
        // Delegates to the (0, 0, 0) constructor, so a new instance ends with hasColor false
        // despite the field initializer.
        this(0, 0, 0);
    }

    public ColorBeanTable getColorBean() {
        return this.colorBean;
    }

    public boolean isHasColor() {
        return this.hasColor;
    }

    public void setColorBean(ColorBeanTable colorBeanTable) {
        // A null argument is ignored and keeps the previous bean and flag. For example, (0, 0, 5)
        // gives hasColor true and (0, 0, 0) gives false. y and w are not checked.
        if (colorBeanTable != null) {
            // an all-zero RGB value counts as "no color"
            boolean isBlack = true;
            if (colorBeanTable.getR() != 0 || colorBeanTable.getG() != 0 || colorBeanTable.getB() != 0) {
                isBlack = false;
            }
            this.colorBean = colorBeanTable;
            this.hasColor = !isBlack;
        }
    }

    public CustomColorBean(int red, int green, int blue) {
        ColorBeanTable colorBeanTable = new ColorBeanTable();
        colorBeanTable.setR(red);
        colorBeanTable.setG(green);
        colorBeanTable.setB(blue);
        setColorBean(colorBeanTable);
    }
}
