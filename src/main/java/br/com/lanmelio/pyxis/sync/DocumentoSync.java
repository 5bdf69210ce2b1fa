/*
 * Uploads locally stored operations to the server and removes the ones the server confirms.
 * sincronizar reads the logged-in user and all operations from OperacaoDAO, then sends them
 * asynchronously with the user's token. On OK it deletes each returned chave and shows a success
 * toast. NO_CONTENT only shows a toast, and transport failures are logged and toasted. When no
 * operations are stored, no request is made.
 */
package br.com.lanmelio.pyxis.sync;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.lanmelio.pyxis.dao.OperacaoDAO;
import br.com.lanmelio.pyxis.dto.DocumentoDTO;
import br.com.lanmelio.pyxis.model.Operacao;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.module.LoginModule;
import br.com.lanmelio.pyxis.retrofit.RetrofitBuilder;
import br.com.lanmelio.pyxis.type.HttpCodeType;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DocumentoSync {

    public static void sincronizar(Context context){

        Usuario usuario = LoginModule.getUsuarioLogado(context);

        OperacaoDAO dao = new OperacaoDAO(context);
        List<Operacao> operacoes = dao.buscar();

        if(existeOperacoes(operacoes)){

            Call<List<DocumentoDTO>> call = new RetrofitBuilder().getDocumentoService().enviarDocumentos(usuario.getToken(), operacoes);
            call.enqueue(new Callback<List<DocumentoDTO>>() {
                @Override
                public void onResponse(Call<List<DocumentoDTO>> call, Response<List<DocumentoDTO>> response) {

                    // Only keys echoed back in the body are deleted, so operations the server
                    // leaves out stay stored for the next call.
                    if(response.code() == HttpCodeType.OK.getCode()) {

                        List<DocumentoDTO> documentos = response.body();
                        for(DocumentoDTO documento : documentos){
                            dao.delete(documento.getChave());
                        }

                        Toast.makeText(context, "Dados sincronizados com sucesso", Toast.LENGTH_LONG).show();
                    }

                    // Any other status, for example 401 or 500, matches neither check, so nothing
                    // is deleted and no toast appears.
                    if(response.code() == HttpCodeType.NO_CONTENT.getCode()) {
                        Toast.makeText(context, "Dados já foram sincronizados", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<List<DocumentoDTO>> call, Throwable t) {
                    Log.e("[Documento Service] => ", "Não foi possível sincronizar os dados com o servidor: " + t.getMessage());
                    Toast.makeText(context, "Tentativa de sincronizar os dados falhou", Toast.LENGTH_LONG).show();
                }

            });

        }

    }

    /**
     * A null list and an empty list both count as nothing to send.
     */
    private static boolean existeOperacoes(List<Operacao> operacoes) {
        return operacoes != null && !operacoes.isEmpty() && operacoes.size() > 0;
    }

}
