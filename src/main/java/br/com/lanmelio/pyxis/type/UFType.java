/*
 * Lists Brazilian states, each with a numeric code, an abbreviation and a display name. A first UF
 * constant has all three fields empty. The codes are strings, so lookups compare text, not
 * numbers. getType maps a code back to its constant.
 */
package br.com.lanmelio.pyxis.type;

public enum UFType {

    UF("", "", ""),
    AC("12", "AC", "Acre"),
    RO("11", "RO", "Rondônia"),
    AM("13", "AM", "Amazonas"),
    RR("14", "RR", "Roraima"),
    PA("15", "PA", "Pará"),
    AP("16", "AP", "Amapá"),
    TO("17", "TO", "Tocantins"),
    MA("21", "MA", "Maranhão"),
    PI("22", "PI", "Piauí"),
    CE("23", "CE", "Ceará"),
    RN("24", "RN", "Rio grande do norte"),
    PB("25", "PB", "Paraiba"),
    PE("26", "PE", "Pernambuco"),
    AL("27", "AL", "Alagoas"),
    SE("28", "SE", "Sergipe"),
    BA("29", "BA", "Bahia"),
    MG("31", "MG", "Minas gerais"),
    ES("32", "ES", "Espírito santo"),
    RJ("33", "RJ", "Rio de janeiro"),
    SP("35", "SP", "São Paulo"),
    PR("41", "PR", "Paraná"),
    SC("42", "SC", "Santa catarina"),
    RS("43", "RS", "Rio grande do sul"),
    MS("50", "MS", "Mato grosso do sul"),
    MT("51", "MT", "Mato grosso"),
    GO("52", "GO", "Goias"),
    DF("53", "DF", "Distrito federal");

    private String codigo;
    private String sigla;
    private String nome;

    UFType(String codigo, String sigla, String nome){
        this.codigo = codigo;
        this.sigla = sigla;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getSigla() {
        return sigla;
    }

    /**
     * getType is an instance method, so it must be called on some constant. For example,
     * UF.getType("35") returns SP, while an unknown code or null returns null. It scans all 28
     * constants in declaration order and returns the first whose codigo equals the argument.
     */
    public UFType getType(String codigo){

        for(UFType type : values()) {
            if (type.getCodigo().equals(codigo))
                return type;
        }
        return null;
    }

}
