package br.com.lanmelio.pyxis.type;

/**
 * getPattern matches the bare digits and getGroup puts the punctuation back around its groups.
 */
public enum PatternType {

    CNPJ("(\\d{2})(\\d{3})(\\d{3})(\\d{4})(\\d{2})", "$1.$2.$3/$4-$5"),
    CPF("(\\d{3})(\\d{3})(\\d{3})(\\d{2})", "$1.$2.$3-$4");

    private String pattern;
    private String group;

    PatternType(String pattern, String group){
        this.pattern = pattern;
        this.group = group;
    }

    public String getPattern() {
        return pattern;
    }

    public String getGroup() {
        return group;
    }

}
