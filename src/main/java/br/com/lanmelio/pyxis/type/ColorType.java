/*
 * Named colour constants stored as packed ARGB ints and read back through getColor.
 */
package br.com.lanmelio.pyxis.type;

public enum ColorType {

    ERRO(0xFFFF8080),
    LIGHT_GRAY(0xFFD1D1D1),
    SUCESSO(0xFF00CC99),
    THIRD(0xFF595959);

    private int color;

    ColorType(int color){
        this.color = color;
    }

    public int getColor() {
        return color;
    }

}
