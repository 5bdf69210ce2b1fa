package br.com.lanmelio.pyxis.helper;

public abstract class StringHelper {

    /**
     * Removes the dots, slash and dash that the CNPJ and CPF masks add.
     */
    public static String clean (String value) {
        return value.replaceAll("[./-]", "");
    }

}
