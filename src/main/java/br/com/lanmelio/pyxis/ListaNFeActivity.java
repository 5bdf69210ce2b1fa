/*
 * Shows the documents stored locally for the CT-e passed in the intent under "cte", looking them
 * up by that CT-e's key. No network request is made to build this list. The adapter and nfes are
 * replaced together, so context-menu positions and the deliver and return buttons act on what is
 * on screen. The buttons hand the adapter's selected documents to DocumentoModule. The options
 * menu offers the barcode screen, profile editing and logout.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import br.com.lanmelio.pyxis.adapter.ListaNFeAdapter;
import br.com.lanmelio.pyxis.dao.DocumentoDAO;
import br.com.lanmelio.pyxis.helper.ButtonHelper;
import br.com.lanmelio.pyxis.helper.StringHelper;
import br.com.lanmelio.pyxis.model.Documento;
import br.com.lanmelio.pyxis.model.Motorista;
import br.com.lanmelio.pyxis.model.Usuario;
import br.com.lanmelio.pyxis.module.DocumentoModule;
import br.com.lanmelio.pyxis.module.LoginModule;
import br.com.lanmelio.pyxis.retrofit.RetrofitBuilder;
import br.com.lanmelio.pyxis.type.HttpCodeType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListaNFeActivity extends AppCompatActivity {

    @BindView(R.id.lvListaNfe_lista)
    ListView listViewNfe;

    @BindView(R.id.srListaNfe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.btnListaNfe_entregar)
    Button buttonEntregar;

    @BindView(R.id.btnListaNfe_devolver)
    Button buttonDevolver;

    private List<Documento> nfes;
    /**
     * Replaced on every reload, and the deliver and return buttons read the selection from
     * whichever adapter is current.
     */
    private ListaNFeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_nfe);
        ButterKnife.bind(this);
        registerForContextMenu(listViewNfe);

        // The extra is required. If it is missing, getSerializableExtra returns null and the next
        // line throws a NullPointerException.
        final Documento cte = (Documento) getIntent().getSerializableExtra("cte");

        // This lookup reads the local store synchronously, so the list is filled before onCreate
        // returns.
        buscarNFes(cte.getChave());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // cte is final so the refresh listener can reuse the same key on each pull.
                buscarNFes(cte.getChave());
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
        // info.position indexes nfes, which holds the list the current adapter was built from.
        final Documento nfe = nfes.get(info.position);

        MenuItem itemVisualizarChave = menu.add("Visualizar chave");
        itemVisualizarChave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DocumentoModule.exibirChave(ListaNFeActivity.this, nfe);
                return false;
            }
        });
    }

    @OnClick(R.id.btnListaNfe_devolver)
    public void devolver(){
        // Whatever is selected in the current adapter is passed on, which may be an empty
        // selection.
        DocumentoModule.devolver(this, adapter.getNfesSelecionadas(), this);
    }

    @OnClick(R.id.btnListaNfe_entregar)
    public void entregar(){
        DocumentoModule.entregar(this, adapter.getNfesSelecionadas(), this);
    }

    private void buscarNFes(final String chaveCte) {
        // The DAO call completes before the spinner is turned off, so a refresh ends as soon as
        // the local read returns.
        carregarLista(new DocumentoDAO(this).buscarNfes(chaveCte));
        swipeRefreshLayout.setRefreshing(false);

        // After every reload, including the first, both buttons are passed to
        // ButtonHelper.esconderBotao.
        ButtonHelper.esconderBotao(buttonDevolver);
        ButtonHelper.esconderBotao(buttonEntregar);
    }

    private void carregarLista(List<Documento> nfes) {
        // Unlike the MDF-e list adapter, this one also receives the activity window.
        adapter = new ListaNFeAdapter(nfes, this, getWindow());

        this.nfes = nfes;
        listViewNfe.setAdapter(adapter);
    }

    private void sair(){

        // Clears the session and then opens the login screen, without finishing this activity.
        LoginModule.logout(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void editar(){

        Usuario usuario = LoginModule.getUsuarioLogado(this);

        // Uses the same request and response handling as the profile edit in the MDF-e list. A 200
        // response opens CadastrarActivity with the returned Motorista, and a 401 opens the login
        // screen.
        Call<Motorista> call = new RetrofitBuilder()
                .getMotoristaService()
                .editar(StringHelper.clean(usuario.getSenha()), usuario.getToken());

        call.enqueue(new Callback<Motorista>() {
            @Override
            public void onResponse(Call<Motorista> call, Response<Motorista> response) {
                if (response.code() == HttpCodeType.OK.getCode()){
                    Motorista motorista = response.body();

                    Log.d("[Motorista Service] => ", "Motorista encontrado com sucesso");

                    Intent intent = new Intent(ListaNFeActivity.this, CadastrarActivity.class);
                    intent.putExtra("motorista", motorista);
                    startActivity(intent);
                }
                else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()){
                    Intent intent = new Intent(ListaNFeActivity.this, LoginActivity.class);
                    ListaNFeActivity.this.startActivity(intent);
                }
                else {
                    Toast.makeText(ListaNFeActivity.this, "Não foi possível editar os dados do seu perfil", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Motorista> call, Throwable t) {
                Log.e("[Motorista Service] => ", "Não foi possível editar o motorista: " + t.getMessage());
                // A transport failure only shows the offline toast, and no screen is opened.
                Toast.makeText(ListaNFeActivity.this, "Não é possível editar seu perfil em modo OFFLINE", Toast.LENGTH_LONG).show();
            }
        });
    }
}
