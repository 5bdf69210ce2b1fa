package br.com.lanmelio.pyxis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lanmelio.pyxis.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

/**
 * Read-only list of the keys read by the barcode reader, one key per row.
 */
public class ListaCodigoBarraAdapter extends BaseAdapter {

    @BindView(R.id.tvListaCodigoBarraAdapter_chave)
    TextView textViewChave;

    private final List<String> chaves;
    private final Context context;

    public ListaCodigoBarraAdapter(List<String> chaves, Context context) {
        this.chaves = chaves;
        this.context = context;
    }

    @Override
    public int getCount() {
        return chaves.size();
    }

    @Override
    public Object getItem(int i) {
        return chaves.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.lista_codigo_barra_adapter, viewGroup, false);
        }

        ButterKnife.bind(this, view);
        textViewChave.setText(chaves.get(i));

        return view;
    }

}
