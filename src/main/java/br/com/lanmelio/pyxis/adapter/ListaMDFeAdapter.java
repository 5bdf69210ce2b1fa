/*
 * Lists MDFe documents as "numero / serie" rows with no selection. Each getView reuses the
 * recycled row when given one, inflates a new one otherwise, then binds the adapter's text field
 * to that row before filling it.
 */
package br.com.lanmelio.pyxis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lanmelio.pyxis.R;
import br.com.lanmelio.pyxis.model.Documento;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ListaMDFeAdapter extends BaseAdapter {

    @BindView(R.id.tvListaMdfeAdapter_numero)
    TextView textViewNumero;

    private final List<Documento> mdfes;
    private final Context context;

    public ListaMDFeAdapter(List<Documento> mdfes, Context context) {
        this.mdfes = mdfes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mdfes.size();
    }

    @Override
    public Object getItem(int i) {
        return mdfes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Documento mdfe = mdfes.get(i);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.lista_mdfe_adapter, viewGroup, false);
        }

        // Binding on every call re-points the text field at the current row, so the field is valid
        // only for the last row shown.
        ButterKnife.bind(this, view);
        // Numero 12 with serie 1 shows as "12 / 1".
        textViewNumero.setText(String.format("%s / %s", mdfe.getNumero(), mdfe.getSerie()));

        return view;
    }

}
