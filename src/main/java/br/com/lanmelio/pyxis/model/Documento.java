/*
 * Holds one document key plus an optional master key and child list, and derives each displayed
 * field by slicing fixed character positions of the key. Jackson skips a property named
 * chavemaster when reading JSON.
 */
package br.com.lanmelio.pyxis.model;

import br.com.lanmelio.pyxis.helper.PatternHelper;
import br.com.lanmelio.pyxis.type.PatternType;
import br.com.lanmelio.pyxis.type.UFType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties("chavemaster")
public class Documento implements Serializable {

    private List<Documento> list;
    private String chave;
    private String chaveMaster;

    public Documento() {
    }

    public Documento(String chave) {
        this.chave = chave;
    }

    public Documento(String chave, String chaveMaster){
        this.chave = chave;
        this.chaveMaster = chaveMaster;
    }

    public String getChave() {
        return chave;
    }

    public String getChaveMaster(){
        return chaveMaster;
    }

    public List<Documento> getList(){
        return list;
    }

    public String getCnpj() {
        // Characters 6 to 19, fourteen in all, are formatted as a CNPJ. A null or too-short key
        // throws here, as in every derived getter below.
        return PatternHelper.format(PatternType.CNPJ, chave.substring(6, 20));
    }

    public String getModelo() {
        return chave.substring(20, 22);
    }

    public String getNumero() {
        // Parsing to int drops leading zeros, so a number field 000000123 becomes 123. Non-digit
        // text throws NumberFormatException, as it does for the series.
        return Integer.toString(Integer.parseInt(chave.substring(25, 34)));
    }

    public String getSerie() {
        return Integer.toString(Integer.parseInt(chave.substring(22, 25)));
    }

    public String getUf() {
        // The two leading digits are a code that UFType maps to its state abbreviation.
        return UFType.UF.getType(chave.substring(0, 2)).getSigla();
    }

    public String getAno() {
        return String.format("20%s", getChave().substring(2, 4));
    }

    public String getMes() {
        return getChave().substring(4, 6);
    }

    public boolean ehMaster() {
        return getModelo().equals("57") || getModelo().equals("58");
    }

    /**
     * Every model except 58 counts here, so a model 57 document is both master and child.
     */
    public boolean ehFilho() {
        return !getModelo().equals("58");
    }
}
