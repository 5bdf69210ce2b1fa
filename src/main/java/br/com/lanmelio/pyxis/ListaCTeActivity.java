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

import br.com.lanmelio.pyxis.adapter.ListaCTeAdapter;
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
import butterknife.OnItemClick;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the CT-e documents of one MDF-e, read only from local storage. A row click opens its NF-e;
 * rows selected in the adapter can be delivered or returned with the two buttons.
 */
public class ListaCTeActivity extends AppCompatActivity {

    @BindView(R.id.lvListaCte_lista)
    ListView listViewCte;

    @BindView(R.id.srListaCte_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.btnListaCte_entregar)
    Button buttonEntregar;

    @BindView(R.id.btnListaCte_devolver)
    Button buttonDevolver;

    private List<Documento> ctes;
    private ListaCTeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_cte);
        ButterKnife.bind(this);
        registerForContextMenu(listViewCte);

        // ListaMDFeActivity.buscarCTe sends the clicked MDF-e under "mdfe".
        final Documento mdfe = (Documento) getIntent().getSerializableExtra("mdfe");

        buscarCTes(mdfe.getChave());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                buscarCTes(mdfe.getChave());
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
        final Documento cte = ctes.get(info.position);

        MenuItem itemVisualizarChave = menu.add("Visualizar chave");
        itemVisualizarChave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DocumentoModule.exibirChave(ListaCTeActivity.this, cte);
                return false;
            }
        });
    }

    /**
     * posicao is the row position passed by the binding's item click listener.
     */
    @OnItemClick(R.id.lvListaCte_lista)
    public void buscarNFe(int posicao){

        Intent intent = new Intent(this, ListaNFeActivity.class);
        // ListaNFeActivity reads the CT-e under "cte".
        intent.putExtra("cte", ctes.get(posicao));
        startActivity(intent);
    }

    @OnClick(R.id.btnListaCte_devolver)
    public void devolver(){
        DocumentoModule.devolver(this, adapter.getCtesSelecionados(), this);
    }

    @OnClick(R.id.btnListaCte_entregar)
    public void entregar(){
        DocumentoModule.entregar(this, adapter.getCtesSelecionados(), this);
    }

    private void buscarCTes(final String chaveMdfe) {
        carregarLista(new DocumentoDAO(this).buscarCtes(chaveMdfe));
        swipeRefreshLayout.setRefreshing(false);

        // The new adapter starts with no selection, so neither button applies.
        ButtonHelper.esconderBotao(buttonDevolver);
        ButtonHelper.esconderBotao(buttonEntregar);
    }

    private void carregarLista(List<Documento> ctes) {
        adapter = new ListaCTeAdapter(ctes, this, getWindow());

        this.ctes = ctes;
        listViewCte.setAdapter(adapter);
    }

    private void sair(){

        LoginModule.logout(this);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Same flow as the MDF-e and NF-e screens. Only a 200 response opens CadastrarActivity with the
     * driver's data.
     */
    private void editar(){

        Usuario usuario = LoginModule.getUsuarioLogado(this);

        Call<Motorista> call = new RetrofitBuilder()
                .getMotoristaService()
                .editar(StringHelper.clean(usuario.getSenha()), usuario.getToken());

        call.enqueue(new Callback<Motorista>() {
            @Override
            public void onResponse(Call<Motorista> call, Response<Motorista> response) {
                if (response.code() == HttpCodeType.OK.getCode()){
                    Motorista motorista = response.body();

                    Log.d("[Motorista Service] => ", "Motorista encontrado com sucesso");

                    Intent intent = new Intent(ListaCTeActivity.this, CadastrarActivity.class);
                    intent.putExtra("motorista", motorista);
                    startActivity(intent);
                }
                else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()){
                    Intent intent = new Intent(ListaCTeActivity.this, LoginActivity.class);
                    ListaCTeActivity.this.startActivity(intent);
                }
                else {
                    Toast.makeText(ListaCTeActivity.this, "Não foi possível editar os dados do seu perfil", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Motorista> call, Throwable t) {
                Log.e("[Motorista Service] => ", "Não foi possível editar o motorista: " + t.getMessage());
                Toast.makeText(ListaCTeActivity.this, "Não é possível editar seu perfil em modo OFFLINE", Toast.LENGTH_LONG).show();
            }
        });
    }
}
