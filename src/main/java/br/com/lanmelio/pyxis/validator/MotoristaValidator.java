/*
 * Checks the CPF, nome and email EditText fields of a cadastro form. Each method returns true only
 * when its field passes; otherwise it sets an error message on the field. Blank input, meaning
 * empty or whitespace only, gets a required-field error, and focus moves to that field. The CPF is
 * also passed through StringHelper.clean and checked with DocumentHelper.isCPFValid; an invalid
 * CPF sets an error but does not move focus. nome and email are checked only for non-blank text,
 * so any non-blank email passes.
 */
package br.com.lanmelio.pyxis.validator;

import android.widget.EditText;

import br.com.lanmelio.pyxis.helper.DocumentHelper;
import br.com.lanmelio.pyxis.helper.StringHelper;

public class MotoristaValidator {

    public static boolean validarCpf(EditText etCpf){

        boolean isValido = false;
        String cpf = etCpf.getText().toString();

        // The trimmed checks catch whitespace-only input such as three spaces, which isEmpty alone
        // would accept.
        if(cpf.isEmpty() || cpf == null || cpf.trim().equals("") || cpf.trim().length() == 0){
            etCpf.setError("CPF obrigatório para novo cadastro");
            etCpf.requestFocus();
        }
        else{
            if(!DocumentHelper.isCPFValid(StringHelper.clean(cpf)))
                etCpf.setError("CPF inválido");
            else
                isValido = true;
        }

        return isValido;

    }

    public static boolean validarNome(EditText etNome){

        boolean isValido = false;
        String nome = etNome.getText().toString();

        if(nome.isEmpty() || nome == null || nome.trim().equals("") || nome.trim().length() == 0){
            etNome.setError("Nome obrigatório para novo cadastro");
            etNome.requestFocus();
        }
        else {
            isValido = true;
        }

        return isValido;

    }

    public static boolean validarEmail(EditText etEmail){

        boolean isValido = false;
        String email = etEmail.getText().toString();

        if(email.isEmpty() || email == null || email.trim().equals("") || email.trim().length() == 0){
            etEmail.setError("Email obrigatório para novo cadastro");
            etEmail.requestFocus();
        }
        else {
            isValido = true;
        }

        return isValido;

    }

}
