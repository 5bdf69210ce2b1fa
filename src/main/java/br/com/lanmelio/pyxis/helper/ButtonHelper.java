/*
 * Static helpers that look up buttons in a window by id and toggle their visibility. Hiding uses
 * INVISIBLE, so a hidden button keeps its space in the layout.
 */
package br.com.lanmelio.pyxis.helper;

import android.view.View;
import android.view.Window;
import android.widget.Button;

public abstract class ButtonHelper {

    public static Button buscarBotao (Window window, int id) {
        // findViewById returns null for an id not in the window, and the visibility calls would
        // then throw NullPointerException.
        return window.findViewById(id);
    }

    public static void esconderBotao (Button button) {
        button.setVisibility(View.INVISIBLE);
    }

    public static void mostrarBotao (Button button) {
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Only ids[0] and ids[1] are used; extra ids are ignored, and fewer than two throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void mostrarEsconderBotoes (Window window, boolean ehParaMostrar, int... ids) {
        if (ehParaMostrar) {
            mostrarBotao(ButtonHelper.buscarBotao(window, ids[0]));
            mostrarBotao(ButtonHelper.buscarBotao(window, ids[1]));
        } else {
            esconderBotao(ButtonHelper.buscarBotao(window, ids[0]));
            esconderBotao(ButtonHelper.buscarBotao(window, ids[1]));
        }
    }

}
