package br.com.lanmelio.pyxis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import br.com.lanmelio.pyxis.adapter.ListaCodigoBarraAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Barcode reader. It starts a camera scan on opening and on each press of its button, and lists
 * every key read; a cancelled scan adds nothing.
 */
public class CodigoBarraActivity extends AppCompatActivity {

    @BindView(R.id.lvCodigoBarra_lista)
    ListView listViewChaves;

    private final List<String> chaves = new ArrayList<>();
    private ListaCodigoBarraAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codigo_barra);
        ButterKnife.bind(this);

        adapter = new ListaCodigoBarraAdapter(chaves, this);
        listViewChaves.setAdapter(adapter);
        ler();
    }

    @OnClick(R.id.btnCodigoBarra_ler)
    public void ler() {
        new IntentIntegrator(this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult resultado = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (resultado == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultado.getContents() != null) {
            chaves.add(resultado.getContents());
            adapter.notifyDataSetChanged();
        }
    }
}
