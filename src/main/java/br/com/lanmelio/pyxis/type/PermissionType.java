package br.com.lanmelio.pyxis.type;

public enum PermissionType {

    READ_PHONE_STATE(1);

    private int code;

    PermissionType(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
