/*
 * Names four pairings of IR and RGB sources for face recognition, each with a fixed integer index
 * from 1 to 4.
 */
package com.garvano.facula;

public enum EnumFaceRecogMode {

    IR_VS_IR(1),
    IR_VS_RGB(2),
    RGB_VS_IR(3),
    RGB_VS_RGB(4);

    EnumFaceRecogMode(int index) {
        this.index = index;
    }

    private int index;

    public int getIndex() {
        return index;
    }
}
