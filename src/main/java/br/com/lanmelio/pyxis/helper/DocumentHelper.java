package br.com.lanmelio.pyxis.helper;

/**
 * Check-digit rules of CPF and CNPJ, over the bare digits.
 */
public abstract class DocumentHelper {

    public static boolean isCPFValid (String cpf) {
        if (cpf == null || !cpf.matches("\\d{11}") || cpf.matches("(\\d)\\1{10}")) {
            return false;
        }
        return digito(cpf, 9, 10) == cpf.charAt(9) - '0' && digito(cpf, 10, 10) == cpf.charAt(10) - '0';
    }

    public static boolean isCNPJValid (String cnpj) {
        if (cnpj == null || !cnpj.matches("\\d{14}") || cnpj.matches("(\\d)\\1{13}")) {
            return false;
        }
        return digito(cnpj, 12, 8) == cnpj.charAt(12) - '0' && digito(cnpj, 13, 8) == cnpj.charAt(13) - '0';
    }

    /**
     * Modulo 11 digit of the first tamanho digits, weighted 2, 3, 4... from the right; the weights
     * start again at 2 after ciclo of them (CNPJ goes up to 9, CPF never wraps).
     */
    private static int digito (String numero, int tamanho, int ciclo) {
        int soma = 0;
        for (int i = 0; i < tamanho; i++) {
            int peso = 2 + (tamanho - 1 - i) % ciclo;
            soma += (numero.charAt(i) - '0') * peso;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }

}
