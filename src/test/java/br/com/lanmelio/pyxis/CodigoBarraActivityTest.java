/*
 * Drives the barcode reader screen, reached from the login screen's reader button, through three
 * scans. Each capture request is answered by hand with a result intent. The test then checks that
 * only the keys from successful scans are listed, in the order they were read.
 */
package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CodigoBarraActivityTest extends PyxisTest {

    /** Answers the capture screen that the reader started, as the camera would. */
    private static void ler(CodigoBarraActivity activity, int resultado, String codigo) throws Exception {
        // The reader takes the key from the "SCAN_RESULT" extra, and a canceled answer still
        // carries an intent, only with a null key.
        shadowOf(activity).receiveResult(aguardarActivity(CaptureActivity.class), resultado, new Intent().putExtra("SCAN_RESULT", codigo));
    }

    @Test
    public void leCodigosEListaTodos() throws Exception {
        semServidor();
        LoginActivity login = LoginActivityTest.abrir();
        clicar(login.findViewById(R.id.btnLogin_leitor));
        // aguardarActivity drains every intent started so far, so the capture intent that the next
        // read waits for must come from this screen's own setup; that is why no click precedes the
        // first read.
        CodigoBarraActivity activity = Robolectric.buildActivity(CodigoBarraActivity.class, aguardarActivity(CodigoBarraActivity.class)).setup().get();

        ler(activity, Activity.RESULT_OK, MDFE);
        clicar(activity.findViewById(R.id.btnCodigoBarra_ler));
        ler(activity, Activity.RESULT_OK, NFE1);
        clicar(activity.findViewById(R.id.btnCodigoBarra_ler));
        // The canceled third read must add no row, so the list ends with exactly the two keys read
        // before it.
        ler(activity, Activity.RESULT_CANCELED, null);

        assertEquals(2, activity.listViewChaves.getCount());
        assertEquals(MDFE, ((TextView) activity.listViewChaves.getAdapter().getView(0, null, activity.listViewChaves)).getText().toString());
        assertEquals(NFE1, ((TextView) activity.listViewChaves.getAdapter().getView(1, null, activity.listViewChaves)).getText().toString());
    }
}
