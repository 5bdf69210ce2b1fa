/*
 * Carries only a token; with Jackson, the listed user properties are ignored when present in the
 * JSON instead of causing an error.
 */
package br.com.lanmelio.pyxis.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties ({"login", "senha", "validade", "validadeString", "imei"})
public class UsuarioDTO {

    private String token;

    public UsuarioDTO() {}

    public String getToken() {
        return token;
    }

}
