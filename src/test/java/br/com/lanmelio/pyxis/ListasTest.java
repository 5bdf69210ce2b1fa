/*
 * Exercises the three nested lists of MDF-e, CT-e and NF-e against the mock server and the local
 * database, with every test starting logged in. Tests either fetch the document tree from the
 * server, or store it with guardarArvore and then cut the server. They then open a screen directly
 * with a Documento extra, or by clicking a row of the parent list. Rows are built by calling the
 * adapter's getView directly, and ticking their checkboxes drives the deliver and return buttons.
 * Confirming through the dialog sends operations, and the tests count which operations stay stored
 * after the server's answer.
 */
package br.com.lanmelio.pyxis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import br.com.lanmelio.pyxis.dao.DocumentoDAO;
import br.com.lanmelio.pyxis.dao.OperacaoDAO;
import br.com.lanmelio.pyxis.dao.UsuarioDAO;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.model.Operacao;
import br.com.lanmelio.pyxis.module.LoginModule;
import br.com.lanmelio.pyxis.type.DocumentoType;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ListasTest extends PyxisTest {

    @Before
    public void logado() {
        // The stored user carries TOKEN, which the list requests send in the Authorization header,
        // as the first test checks.
        logar();
    }

    private ListaMDFeActivity abrirMdfes() throws Exception {
        ListaMDFeActivity activity = Robolectric.buildActivity(ListaMDFeActivity.class).setup().get();
        // The adapter stays null until the list has loaded, which can happen after setup returns,
        // so the helper waits for it rather than reading the list right away.
        aguardar(() -> activity.listViewMdfe.getAdapter() != null);
        return activity;
    }

    private <T extends Activity> T abrir(Class<T> classe, String extra, String chave) {
        // The screen reads its parent document from the extra named by extra ("cte" or "mdfe" in
        // these tests), a Documento built from the key alone.
        Intent intent = new Intent(context, classe).putExtra(extra, new Documento(chave));
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    private static String texto(ListView lista, int posicao, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the returned view is not
        // the one the ListView itself shows.
        View linha = lista.getAdapter().getView(posicao, null, lista);
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private static CheckBox marcar(ListView lista, int posicao, int id) {
        // Ticking the box fires whatever listener the adapter bound to it, and that listener is
        // how the screens learn the selection, as the button checks after each call show.
        CheckBox check = lista.getAdapter().getView(posicao, null, lista).findViewById(id);
        check.setChecked(true);
        return check;
    }

    /** Hands the checkbox's row to another position, as the list does with a row scrolled away. */
    private static CheckBox reciclar(ListView lista, CheckBox check, int posicao) {
        // Passing the old row as convertView makes the adapter rebind it to the new position. The
        // assertions after each call show that the box must then reflect that position's document
        // rather than keep its old tick.
        return lista.getAdapter().getView(posicao, (View) check.getParent(), lista).findViewById(check.getId());
    }

    /** Presses a button of the confirm dialog, as DocumentoModule builds it. */
    private static void confirmar(View botao, int resposta) {
        // clicar idles the main looper, so the dialog the click shows exists before it is looked
        // up.
        clicar(botao);
        // resposta is BUTTON_POSITIVE or BUTTON_NEGATIVE of that latest dialog.
        clicar(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(resposta));
    }

    @Test
    public void listaMdfeBuscaGuardaEMostra() throws Exception {
        // ARVORE holds one MDF-e, so the list shows one row, while its CT-e and NF-e are saved to
        // the database at the same time, as the DAO checks below show.
        responder("GET /entrega/listar/todos", 200, ARVORE);
        ListaMDFeActivity activity = abrirMdfes();

        assertEquals(1, activity.listViewMdfe.getCount());
        assertEquals("101 / 1", texto(activity.listViewMdfe, 0, R.id.tvListaMdfeAdapter_numero));
        assertEquals(TOKEN, aguardarResposta("GET /entrega/listar/todos").getHeader("Authorization"));
        DocumentoDAO dao = new DocumentoDAO(context);
        assertEquals(2, dao.buscarCtes(MDFE).size());
        assertEquals(NFE3, dao.buscarNfes(CTE2).get(0).getChave());

        // The refresh answer names one other MDF-e, yet the list then holds two rows, so the
        // stored MDF-e stays alongside the new one.
        responder("GET /entrega/listar/todos", 200, "[{\"chave\":\"35261211222333000181580010000001021000013261\"}]");
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection fetches it to start a refresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        aguardar(() -> activity.listViewMdfe.getCount() == 2);

        responder("GET /entrega/listar/todos", 500, "");
        // The flag is set by hand first, so the assertion proves that the failing 500 answer
        // clears it.
        activity.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.swipeRefreshLayout)).onRefresh();
        aguardarResposta("GET /entrega/listar/todos");
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void listaMdfeSemSessaoOuOffline() throws Exception {
        // A 401 on the list sends the user back to the login screen.
        responder("GET /entrega/listar/todos", 401, "");
        Robolectric.buildActivity(ListaMDFeActivity.class).setup();
        aguardarActivity(LoginActivity.class);

        guardarArvore();
        semServidor();
        // With the tree stored and no server, the list falls back to the database, shows its one
        // MDF-e and announces offline mode.
        ListaMDFeActivity activity = abrirMdfes();
        assertEquals(1, activity.listViewMdfe.getCount());
        assertEquals("Aplicativo funcionando em modo OFFLINE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listasDeCteENfeEBotoes() throws Exception {
        guardarArvore();
        semServidor();
        ListaMDFeActivity mdfes = abrirMdfes();
        // The started intent is used to build the CT-e list, so the chosen MDF-e reaches that
        // screen as it would on a real tap.
        shadowOf(mdfes.listViewMdfe).performItemClick(0);
        ListaCTeActivity ctes = Robolectric.buildActivity(ListaCTeActivity.class, aguardarActivity(ListaCTeActivity.class)).setup().get();

        assertEquals(2, ctes.listViewCte.getCount());
        assertEquals("2001 / 1", texto(ctes.listViewCte, 0, R.id.tvListaCteAdapter_numero));
        CheckBox check = marcar(ctes.listViewCte, 0, R.id.cbListaCteAdapter_check);
        assertEquals(View.VISIBLE, ctes.buttonEntregar.getVisibility());
        assertEquals(View.VISIBLE, ctes.buttonDevolver.getVisibility());
        assertFalse(reciclar(ctes.listViewCte, check, 1).isChecked());
        assertTrue(reciclar(ctes.listViewCte, check, 0).isChecked());
        check.setChecked(false);
        // With no box ticked the buttons are hidden as INVISIBLE, keeping their space, not GONE.
        assertEquals(View.INVISIBLE, ctes.buttonEntregar.getVisibility());

        // Position 1 is CTE2, which has only NFE3, hence one row.
        shadowOf(ctes.listViewCte).performItemClick(1);
        ListaNFeActivity nfes = Robolectric.buildActivity(ListaNFeActivity.class, aguardarActivity(ListaNFeActivity.class)).setup().get();
        assertEquals(1, nfes.listViewNfe.getCount());
        assertEquals("30003 / 1", texto(nfes.listViewNfe, 0, R.id.tvListaNfeAdapter_numero));
        marcar(nfes.listViewNfe, 0, R.id.cbListaNfeAdapter_check);
        assertEquals(View.VISIBLE, nfes.buttonDevolver.getVisibility());
    }

    @Test
    public void entregarEnviaEApagaOsConfirmados() throws Exception {
        guardarArvore();
        // The server confirms both NF-e by key, so only their operations are deleted; the CT-e
        // operation, absent from the answer, stays stored.
        responder("POST /entrega", 200, "[{\"chave\":\"" + NFE1 + "\",\"id\":1},{\"chave\":\"" + NFE2 + "\",\"id\":2}]");
        ListaNFeActivity nfes = abrir(ListaNFeActivity.class, "cte", CTE1);
        CheckBox check = marcar(nfes.listViewNfe, 0, R.id.cbListaNfeAdapter_check);
        assertFalse(reciclar(nfes.listViewNfe, check, 1).isChecked());
        marcar(nfes.listViewNfe, 1, R.id.cbListaNfeAdapter_check);
        // Both NF-e of CT-e 1 are ticked, so the delivery also records CT-e 1 itself, as the sent
        // body and the remaining operation show.
        confirmar(nfes.buttonEntregar, DialogInterface.BUTTON_POSITIVE);

        aguardarActivity(ListaMDFeActivity.class);
        String enviado = aguardarResposta("POST /entrega").getBody().readUtf8();
        assertTrue(enviado.contains(NFE1) && enviado.contains(NFE2) && enviado.contains(CTE1));
        List<Operacao> restantes = new OperacaoDAO(context).buscar();
        // Three operations are sent (NFE1, NFE2, CTE1) and two are confirmed, leaving one: CTE1
        // with the delivered status.
        assertEquals(1, restantes.size());
        assertEquals(CTE1, restantes.get(0).getChave());
        assertEquals(DocumentoType.ENTREGUE.getStatus(), restantes.get(0).getIdstatus().intValue());
        assertEquals("Documentos devolvidos ou entregues com sucesso", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void devolverTudoEncerraSessao() throws Exception {
        guardarArvore();
        // An empty list confirms nothing, so every operation sent stays stored.
        responder("POST /entrega", 200, "[]");
        responder("GET /logout", 200, "");
        ListaCTeActivity ctes = abrir(ListaCTeActivity.class, "mdfe", MDFE);
        marcar(ctes.listViewCte, 0, R.id.cbListaCteAdapter_check);
        marcar(ctes.listViewCte, 1, R.id.cbListaCteAdapter_check);
        // Returning both CT-e empties the MDF-e as well, so all six documents of the tree get
        // operations.
        confirmar(ctes.buttonDevolver, DialogInterface.BUTTON_POSITIVE);

        // With the tree gone the session ends and the stored user is removed, possibly after this
        // call returns, hence the wait.
        aguardar(() -> new UsuarioDAO(context).listar().isEmpty());
        // Six is MDFE, both CT-e and the three NF-e, none deleted because the server confirmed
        // none.
        assertEquals(6, new OperacaoDAO(context).buscar().size());
    }

    @Test
    public void naoSemNovidadeEOffline() throws Exception {
        guardarArvore();
        ListaNFeActivity nfes = abrir(ListaNFeActivity.class, "cte", CTE2);
        marcar(nfes.listViewNfe, 0, R.id.cbListaNfeAdapter_check);
        confirmar(nfes.buttonEntregar, DialogInterface.BUTTON_NEGATIVE);
        // The negative button closes the dialog without recording any operation.
        assertTrue(new OperacaoDAO(context).buscar().isEmpty());

        // A 204 with no body is taken as documents already delivered: the app shows that toast and
        // returns to the MDF-e list.
        responder("POST /entrega", 204, "");
        confirmar(nfes.buttonEntregar, DialogInterface.BUTTON_POSITIVE);
        aguardar(() -> "Documentos informados já foram entregues".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(aberta(ListaMDFeActivity.class));

        semServidor();
        ListaNFeActivity offline = abrir(ListaNFeActivity.class, "cte", CTE1);
        marcar(offline.listViewNfe, 0, R.id.cbListaNfeAdapter_check);
        confirmar(offline.buttonEntregar, DialogInterface.BUTTON_POSITIVE);
        aguardar(() -> ShadowToast.showedToast("Documentos armazenados com sucesso, em breve serão sincronizados com nosso servidor"));
        // Two operations remain from the 204 round, NFE3 and CTE2, which lost its only NF-e, and
        // none was deleted by that answer. One more is stored offline for the NF-e ticked in CT-e
        // 1, giving three.
        assertEquals(3, new OperacaoDAO(context).buscar().size());
    }

    @Test
    public void sincronizaAoAbrirLista() throws Exception {
        guardarArvore();
        // This operation is stored before the list opens, as if made earlier offline. Since NFE3
        // is CTE2's only NF-e, CTE2 gets one too, so two operations wait.
        new OperacaoDAO(context).insere(new DocumentoDAO(context).buscarNfes(CTE2).get(0), LoginModule.getUsuarioLogado(context), DocumentoType.ENTREGUE);
        responder("GET /entrega/listar/todos", 200, "[]");
        // The server confirms only NFE3, so opening the list must send the pending operations and
        // delete just the confirmed one, leaving CTE2's.
        responder("POST /entrega", 200, "[{\"chave\":\"" + NFE3 + "\",\"id\":1}]");
        abrirMdfes();

        aguardar(() -> new OperacaoDAO(context).buscar().size() == 1);
        assertEquals(CTE2, new OperacaoDAO(context).buscar().get(0).getChave());
    }

    @Test
    public void visualizarChave() throws Exception {
        guardarArvore();
        semServidor();
        ListaMDFeActivity activity = abrirMdfes();
        // The activity fills a real framework context menu; the AdapterContextMenuInfo with
        // position 0 points it at the first row.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, activity.listViewMdfe, new AdapterView.AdapterContextMenuInfo(null, 0, 0));
        assertEquals("Visualizar chave", menu.getItem(0).getTitle());
        ((MenuItemImpl) menu.getItem(0)).invoke();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("101 / 1", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // invoke runs the item as if tapped, and the dialog it shows carries the row's number and
        // series as title and the full key as message.
        assertEquals(MDFE, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
