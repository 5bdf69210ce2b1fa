/*
 * Validates the login form. validarLogin requires a non-blank value that is a valid CNPJ after
 * StringHelper.clean. validarSenha requires a non-blank value that is a valid CPF, so the senha
 * field holds a CPF. Each returns true only on success. Blank input sets an error and focuses the
 * field; an invalid document sets an error without moving focus.
 */
package br.com.lanmelio.pyxis.validator;

import android.widget.EditText;

import br.com.lanmelio.pyxis.helper.DocumentHelper;
import br.com.lanmelio.pyxis.helper.StringHelper;

public abstract class UsuarioValidator {

    public static boolean validarLogin(EditText etLogin){

        boolean isValido = false;

        String login = etLogin.getText().toString();

        if(login.isEmpty() || login == null || login.trim().equals("") || login.trim().length() == 0){
            etLogin.setError("CNPJ obrigatório para acessar o aplicativo");
            etLogin.requestFocus();
        }
        else{
            if(!DocumentHelper.isCNPJValid(StringHelper.clean(login)))
                etLogin.setError("CNPJ inválido");
            else
                isValido = true;
        }

        return isValido;

    }

    public static boolean validarSenha(EditText etSenha){

        boolean isValido = false;

        String senha = etSenha.getText().toString();

        if(senha.isEmpty() || senha == null || senha.trim().equals("") || senha.trim().length() == 0){
            etSenha.setError("CPF obrigatório para acessar o aplicativo");
            etSenha.requestFocus();
        }
        else{
            if(!DocumentHelper.isCPFValid(StringHelper.clean(senha)))
                etSenha.setError("CPF inválido");
            else
                isValido = true;
        }

        return isValido;

    }

}
