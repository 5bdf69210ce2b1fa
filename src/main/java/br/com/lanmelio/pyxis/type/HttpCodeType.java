package br.com.lanmelio.pyxis.type;

public enum HttpCodeType {

    OK(200),
    NO_CONTENT(204),
    UNAUTHORIZED(401),
    ERRO(500);

    private int code;

    HttpCodeType(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
