/*
 * Runs the deliver and return flow for documents. entregar and devolver ask for confirmation, and
 * on Sim criarDocumentosParaEnvio records the chosen status locally and returns what OperacaoDAO
 * lists. enviar posts that list with the logged-in user's token and branches on the HTTP code.
 * Stored operations are deleted only for keys the server returns on OK. After success or a network
 * failure, the app logs out if DocumentoDAO reports no documents left, and otherwise reopens the
 * MDF-e list.
 */
package br.com.lanmelio.pyxis.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import br.com.lanmelio.pyxis.ListaMDFeActivity;
import br.com.lanmelio.pyxis.LoginActivity;
import br.com.lanmelio.pyxis.R;
import br.com.lanmelio.pyxis.dao.DocumentoDAO;
import br.com.lanmelio.pyxis.dao.OperacaoDAO;
import br.com.lanmelio.pyxis.dto.DocumentoDTO;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.model.Operacao;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.retrofit.RetrofitBuilder;
import br.com.lanmelio.pyxis.type.ColorType;
import br.com.lanmelio.pyxis.type.DocumentoType;
import br.com.lanmelio.pyxis.type.HttpCodeType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DocumentoModule {

    /**
     * Nothing is recorded or sent unless Sim is tapped; Não only closes the dialog. The dialog
     * uses context, while the activity is kept for navigation after the server replies.
     */
    public static void devolver(final Activity activity, final List<Documento> documentos, final Context context){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Deseja confirmar a devolução ?");
        alert.setMessage("Você esta confirmando a devolução das chaves abaixo:");
        alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                enviar(activity, criarDocumentosParaEnvio(documentos, DocumentoType.DEVOLVIDO, context), context);
            }
        });
        alert.setIcon(R.drawable.ic_info_third);
        AlertDialog dialog = alert.create();
        dialog.show();
        // Buttons exist only after show(), so the colouring must follow it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorType.ERRO.getColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ColorType.SUCESSO.getColor());
    }

    /**
     * Same as devolver except for its texts and the ENTREGUE status, so keep the two dialogs in
     * step when changing either.
     */
    public static void entregar(final Activity activity, final List<Documento> documentos, final Context context){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Deseja confirmar a entrega ?");
        alert.setMessage("Você esta confirmando a entrega das chaves abaixo:");
        alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                enviar(activity, criarDocumentosParaEnvio(documentos, DocumentoType.ENTREGUE, context), context);
            }
        });
        alert.setIcon(R.drawable.ic_info_third);
        AlertDialog dialog = alert.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ColorType.ERRO.getColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ColorType.SUCESSO.getColor());
    }

    public static void enviar(final Activity activity, final List<Operacao> operacoes, final Context context){
        Usuario usuario = LoginModule.getUsuarioLogado(context);
        // enqueue returns at once and Retrofit delivers the callbacks later on Android's main
        // thread, so this method ends before any result is known.
        Call<List<DocumentoDTO>> call = new RetrofitBuilder().getDocumentoService().enviarDocumentos(usuario.getToken(), operacoes);
        call.enqueue(new Callback<List<DocumentoDTO>>() {
            @Override
            public void onResponse(Call<List<DocumentoDTO>> call, Response<List<DocumentoDTO>> response) {
                DocumentoDAO dao = new DocumentoDAO(context);
                if (response.code() == HttpCodeType.OK.getCode()) {
                    List<DocumentoDTO> documentos = response.body();
                    OperacaoDAO operacaoDAO = new OperacaoDAO(context);
                    // Only keys echoed back in the response body are removed from stored
                    // operations, so a key the server omits stays stored.
                    for (DocumentoDTO documento : documentos) {
                        operacaoDAO.delete(documento.getChave());
                    }
                    Toast.makeText(context, "Documentos devolvidos ou entregues com sucesso", Toast.LENGTH_LONG).show();
                    // With no documents left locally the session ends through logout; otherwise
                    // the user returns to the MDF-e list.
                    if (!dao.existeDocumentos()) {
                        LoginModule.logout(context);
                    } else {
                        Intent intent = new Intent(activity, ListaMDFeActivity.class);
                        activity.startActivity(intent);
                    }
                } else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()) {
                    Log.d("[Documento Service] => ", "Login expirou");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else if(response.code() == HttpCodeType.NO_CONTENT.getCode()) {
                    Toast.makeText(context, "Documentos informados já foram entregues", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(activity, ListaMDFeActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(context, "Erro ao tentar entregar ou devolver os documentos", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<List<DocumentoDTO>> call, Throwable t) {
                Log.e("[Documento Service] => ", "Documentos não foram enviados para o servidor: " + t.getMessage());
                Toast.makeText(context, "Documentos armazenados com sucesso, em breve serão sincronizados com nosso servidor", Toast.LENGTH_LONG).show();
                DocumentoDAO dao = new DocumentoDAO(context);
                if (!dao.existeDocumentos()) {
                    LoginModule.logout(context);
                } else {
                    Intent intent = new Intent(activity, ListaMDFeActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * The title is "number / series" after leading zeros are dropped: number field 000000123 with
     * series 001 gives "123 / 1". The message shows the full key.
     */
    public static void exibirChave(Context context, Documento documento) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(String.format("%s / %s", documento.getNumero(), documento.getSerie()));
        builder.setMessage(documento.getChave());
        builder.show();
    }

    /**
     * registra stores the documents with the status and the logged-in user. The returned list
     * comes from buscar, not from the documents passed in, and that list is what enviar sends.
     * This runs on the UI thread inside the Sim click.
     */
    public static List<Operacao> criarDocumentosParaEnvio(List<Documento> documentos, DocumentoType status, Context context) {
        OperacaoDAO dao = new OperacaoDAO(context);
        Usuario usuario = LoginModule.getUsuarioLogado(context);
        dao.registra(documentos, usuario, status);
        return dao.buscar();
    }
}
