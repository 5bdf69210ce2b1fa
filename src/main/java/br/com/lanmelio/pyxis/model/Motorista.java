package br.com.lanmelio.pyxis.model;

import java.io.Serializable;

/**
 * The driver's profile, with the CPF as bare digits. Serializable because it travels in an
 * Intent.
 */
public class Motorista implements Serializable {

    private String cpf;
    private String nome;
    private String email;

    public Motorista() {
    }

    public Motorista(String cpf, String nome, String email) {
        this.cpf = cpf;
        this.nome = nome;
        this.email = email;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public String getEmail() {
        return email;
    }
}
