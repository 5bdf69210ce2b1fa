/*
 * Lists documents fetched from the server with the logged-in user's token, saves them through
 * DocumentoDAO, and then shows what the DAO reads back. If the request fails, it shows the locally
 * stored documents and a toast saying the app is in offline mode. The field mdfes always holds the
 * list the current adapter shows, so row clicks and the context menu resolve a position against
 * it. A tap opens ListaCTeActivity with the tapped document, a long press offers to show its key,
 * and the options menu opens the barcode screen, loads the profile for editing, or logs out.
 */
package br.com.lanmelio.pyxis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import br.com.lanmelio.pyxis.adapter.ListaMDFeAdapter;
import br.com.lanmelio.pyxis.dao.DocumentoDAO;
import br.com.lanmelio.pyxis.helper.StringHelper;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.model.Motorista;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.module.DocumentoModule;
import br.com.lanmelio.pyxis.module.LoginModule;
import br.com.lanmelio.pyxis.retrofit.RetrofitBuilder;
import br.com.lanmelio.pyxis.sync.DocumentoSync;
import br.com.lanmelio.pyxis.type.HttpCodeType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListaMDFeActivity extends AppCompatActivity {

    @BindView(R.id.lvListaMdfe_lista)
    ListView listViewMdfe;

    @BindView(R.id.srListaMdfe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced together with the adapter in carregarLista, so positions from clicks and the
     * context menu match the visible rows. It stays null until the first response or failure has
     * called carregarLista.
     */
    private List<Documento> mdfes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_mdfe);
        ButterKnife.bind(this);

        // The fetch is asynchronous, so the list stays empty until the callback runs.
        buscarMdfes();
        DocumentoSync.sincronizar(this);
        // Registering the list makes a long press on a row call onCreateContextMenu with that
        // row's AdapterContextMenuInfo.
        registerForContextMenu(listViewMdfe);

        // A pull-to-refresh repeats the same fetch, and every callback branch below turns the
        // spinner off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                buscarMdfes();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item does its own work, and the method then returns the superclass result for every
        // item.
        switch (item.getItemId()){
            case R.id.itemMenuLista_codigoBarra: {
                Intent intent = new Intent(this, CodigoBarraActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.itemMenuLista_perfil: editar();
                break;
            case R.id.itemMenuLista_sair: sair();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // info.position is the long-pressed row's index into mdfes. The document is captured as
        // final so the listener below can use it after this method returns.
        final Documento mdfe = mdfes.get(info.position);

        MenuItem itemVisualizarChave = menu.add("Visualizar chave");
        itemVisualizarChave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DocumentoModule.exibirChave(ListaMDFeActivity.this, mdfe);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    /**
     * posicao is the row position passed by the binding's item click listener.
     */
    @OnItemClick(R.id.lvListaMdfe_lista)
    public void buscarCTe(int posicao){

        // Indexes the same list the adapter was built from. For example, tapping the third row
        // gives posicao 2 and mdfes.get(2).
        Documento mdfeClicado = mdfes.get(posicao);

        Intent intent = new Intent(this, ListaCTeActivity.class);
        // The whole document travels under the key "mdfe", so Documento must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("mdfe", mdfeClicado);
        startActivity(intent);
    }

    private void buscarMdfes() {

        // Only the token of the logged-in user is sent with this request.
        Usuario usuario = LoginModule.getUsuarioLogado(this);

        Call<List<Documento>> call = new RetrofitBuilder()
                .getDocumentoService()
                .listarTodos(usuario.getToken());

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch views directly.
        call.enqueue(new Callback<List<Documento>>() {
            @Override
            public void onResponse(Call<List<Documento>> call, Response<List<Documento>> response) {
                if (response.code() == HttpCodeType.OK.getCode()){
                    List<Documento> mdfes = response.body();

                    DocumentoDAO dao = new DocumentoDAO(ListaMDFeActivity.this);
                    // The response is stored first, and the list is then read back with
                    // buscarMdfes. The screen therefore shows what the local store returns, not
                    // the raw response body.
                    dao.insere(mdfes, null);

                    carregarLista(dao.buscarMdfes());

                    Log.d("[MDFe Service] => ", "Mdfes encontrados, gravados e listados com sucesso");
                    swipeRefreshLayout.setRefreshing(false);
                }
                else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()){
                    Log.d("[MDFe Service] => ", "Login expirou");
                    swipeRefreshLayout.setRefreshing(false);
                    Intent intent = new Intent(ListaMDFeActivity.this, LoginActivity.class);
                    ListaMDFeActivity.this.startActivity(intent);
                }
                else {
                    Log.e("[MDFe Service] => ", "Erro ao tentar buscar os mdfes");
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<List<Documento>> call, Throwable t) {
                Log.e("[MDFe Service] => ", "Erro ao tentar buscar os mdfes: " + t.getMessage());
                // A transport failure falls back to the local store, so earlier successful fetches
                // stay visible offline.
                carregarLista(new DocumentoDAO(ListaMDFeActivity.this).buscarMdfes());
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(ListaMDFeActivity.this, "Aplicativo funcionando em modo OFFLINE", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds a new adapter on each call instead of updating the old one.
     */
    private void carregarLista(List<Documento> mdfes) {

        ListaMDFeAdapter adapter = new ListaMDFeAdapter(mdfes, this);

        // The field must refer to the same list the adapter shows, or click positions would pick
        // the wrong document.
        this.mdfes = mdfes;
        listViewMdfe.setAdapter(adapter);
    }

    private void sair(){

        // The session is cleared before the login screen opens. This activity stays in the back
        // stack.
        LoginModule.logout(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void editar(){

        Usuario usuario = LoginModule.getUsuarioLogado(this);

        // Sends the stored password after StringHelper.clean, together with the token. Only a 200
        // response opens CadastrarActivity, carrying the returned Motorista.
        Call<Motorista> call = new RetrofitBuilder()
                .getMotoristaService()
                .editar(StringHelper.clean(usuario.getSenha()), usuario.getToken());

        call.enqueue(new Callback<Motorista>() {
            @Override
            public void onResponse(Call<Motorista> call, Response<Motorista> response) {
                if (response.code() == HttpCodeType.OK.getCode()){
                    Motorista motorista = response.body();

                    Log.d("[Motorista Service] => ", "Motorista encontrado com sucesso");

                    Intent intent = new Intent(ListaMDFeActivity.this, CadastrarActivity.class);
                    intent.putExtra("motorista", motorista);
                    startActivity(intent);
                }
                else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()){
                    Intent intent = new Intent(ListaMDFeActivity.this, LoginActivity.class);
                    ListaMDFeActivity.this.startActivity(intent);
                }
                else {
                    Toast.makeText(ListaMDFeActivity.this, "Não foi possível editar os dados do seu perfil", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Motorista> call, Throwable t) {
                // With no connection the profile cannot be edited; the user only gets a toast.
                Log.e("[Motorista Service] => ", "Não foi possível editar o motorista: " + t.getMessage());
                Toast.makeText(ListaMDFeActivity.this, "Não é possível editar seu perfil em modo OFFLINE", Toast.LENGTH_LONG).show();
            }
        });
    }
}
