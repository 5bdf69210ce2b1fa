/*
 * Attaches a listener that applies a MaskType's mask to an EditText as the user types. Each call
 * adds one more listener, so calling it twice on the same field stacks two masks.
 */
package br.com.lanmelio.pyxis.helper;

import android.widget.EditText;

import br.com.lanmelio.pyxis.type.MaskType;
import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;

public abstract class MaskHelper {

    public static void setMask (MaskType mask, EditText editText) {
        MaskEditTextChangedListener maskListener =
                new MaskEditTextChangedListener(mask.getMask(), editText);
        editText.addTextChangedListener (maskListener);
    }

}
