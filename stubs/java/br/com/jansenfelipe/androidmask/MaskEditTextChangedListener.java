/*
 * Stand-in for the android-mask library's MaskEditTextChangedListener, which no registry serves:
 * written here from its callers. It rewrites the field's text in the mask, each '#' taking the
 * next letter or digit typed and the other characters of the mask put in between.
 */
package br.com.jansenfelipe.androidmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskEditTextChangedListener implements TextWatcher {

    private final String mask;
    private final EditText editText;
    private boolean formatando;

    public MaskEditTextChangedListener(String mask, EditText editText) {
        this.mask = mask;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatando) {
            return;
        }
        String digitado = s.toString().replaceAll("[^A-Za-z0-9]", "");
        StringBuilder texto = new StringBuilder();
        int usados = 0;
        for (int i = 0; i < mask.length() && usados < digitado.length(); i++) {
            texto.append(mask.charAt(i) == '#' ? digitado.charAt(usados++) : mask.charAt(i));
        }
        formatando = true;
        editText.setText(texto);
        editText.setSelection(texto.length());
        formatando = false;
    }
}
