/*
 * Serializable holder pairing a document key with an integer id; both fields are set only through
 * the two-argument constructor and are read through getters.
 */
package br.com.lanmelio.pyxis.dto;

import java.io.Serializable;

public class DocumentoDTO implements Serializable{

    private String chave;
    private Integer id;

    public DocumentoDTO() {}

    public DocumentoDTO(String chave, Integer id) {
        this.chave = chave;
        this.id = id;
    }

    public String getChave() {
        return this.chave;
    }

    public Integer getId() {
        return this.id;
    }

}
