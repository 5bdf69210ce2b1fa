package br.com.lanmelio.pyxis.model;

/**
 * The logged driver: login is the company CNPJ and senha the driver's CPF, both masked. Sent as
 * the login request's body.
 */
public class Usuario {

    private String login;
    private String senha;
    private String token;
    private String imei;

    public Usuario(String login, String senha, String token, String imei) {
        this.login = login;
        this.senha = senha;
        this.token = token;
        this.imei = imei;
    }

    public String getLogin() {
        return login;
    }

    public String getSenha() {
        return senha;
    }

    public String getToken() {
        return token;
    }

    public String getImei() {
        return imei;
    }
}
