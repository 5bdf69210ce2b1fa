package br.com.lanmelio.pyxis.type;

/**
 * Masks in the mask listener's notation: each # takes one typed digit.
 */
public enum MaskType {

    CNPJ("##.###.###/####-##"),
    CPF("###.###.###-##");

    private String mask;

    MaskType(String mask){
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }

}
