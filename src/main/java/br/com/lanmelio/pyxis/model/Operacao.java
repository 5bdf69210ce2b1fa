/*
 * A record of one operation on a document key: company, driver, device IMEI, timestamp and numeric
 * status id. DocumentoModule sends lists of these to the server. With no setters, values come only
 * from the six-argument constructor, and the empty constructor leaves every field null.
 */
package br.com.lanmelio.pyxis.model;

import java.io.Serializable;
import java.util.Calendar;

public class Operacao implements Serializable {

    private String chave;
    private String empresa;
    private String motorista;
    private String imei;
    private Calendar data;
    private Integer idstatus;

    public Operacao() {
    }

    /**
     * Fields are stored as given, with no checks.
     */
    public Operacao(String chave, String empresa, String motorista, String imei, Calendar data, Integer idstatus) {
        this.chave = chave;
        this.empresa = empresa;
        this.motorista = motorista;
        this.imei = imei;
        this.data = data;
        this.idstatus = idstatus;
    }

    public String getChave() {
        return chave;
    }

    public String getEmpresa() {
        return empresa;
    }

    public String getMotorista() {
        return motorista;
    }

    public String getImei() {
        return imei;
    }

    public Calendar getData() {
        return data;
    }

    public Integer getIdstatus() {
        return idstatus;
    }
}
