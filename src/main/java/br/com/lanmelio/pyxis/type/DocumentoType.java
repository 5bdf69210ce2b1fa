/*
 * Maps DEVOLVIDO to status 0 and ENTREGUE to status 1, both read back through getStatus.
 */
package br.com.lanmelio.pyxis.type;

public enum DocumentoType {

    DEVOLVIDO(0),
    ENTREGUE(1);

    private int status;

    DocumentoType(int status){
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

}
