/*
 * Lists CTe documents as "numero / serie" rows with a checkbox each, keeping the checked documents
 * in a list of its own. Each getView binds this adapter's view fields and a checkbox listener to
 * the row being shown; the listener updates the selection and shows the devolver and entregar
 * buttons in the window only while at least one document is selected.
 */
package br.com.lanmelio.pyxis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.lanmelio.pyxis.R;
import br.com.lanmelio.pyxis.helper.ButtonHelper;
import br.com.lanmelio.pyxis.model.Documento;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import java.util.ArrayList;
import java.util.List;

public class ListaCTeAdapter extends BaseAdapter {

    @BindView(R.id.tvListaCteAdapter_numero)
    TextView textViewNumero;

    @BindView(R.id.cbListaCteAdapter_check)
    CheckBox checkBoxCte;

    private final List<Documento> ctes;
    /**
     * Holds each checked document at most once, matched by Documento's equals; it starts empty and
     * survives row recycling.
     */
    private final List<Documento> ctesSelecionados;
    private final Context context;
    /**
     * Used only to find the devolver and entregar buttons by id when the selection changes.
     */
    private final Window window;

    public ListaCTeAdapter(List<Documento> ctes, Context context, Window window) {
        this.ctes = ctes;
        this.ctesSelecionados = new ArrayList<>();
        this.context = context;
        this.window = window;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later changes and can alter the
     * selection.
     */
    public List<Documento> getCtesSelecionados() {
        return ctesSelecionados;
    }

    @Override
    public int getCount() {
        return ctes.size();
    }

    @Override
    public Object getItem(int i) {
        return ctes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Documento cte = ctes.get(i);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.lista_cte_adapter, viewGroup, false);
        }

        // Binding on every call re-points the fields at this row's views and attaches a new
        // checkbox listener, so the fields are valid only for the last row bound.
        ButterKnife.bind(this, view);
        textViewNumero.setText(String.format("%s / %s", cte.getNumero(), cte.getSerie()));
        // The tag must be set before setChecked, because the listener attached just above reads it
        // when setChecked fires.
        checkBoxCte.setTag(cte);
        // A recycled row keeps the last document's check, so it is set from the selection.
        checkBoxCte.setChecked(ctesSelecionados.contains(cte));

        return view;
    }

    @OnCheckedChanged(R.id.cbListaCteAdapter_check)
    public void chequei(CheckBox checkBoxCte, boolean checkBoxCteEstaSelecionado) {
        Documento cte = (Documento) checkBoxCte.getTag();

        selecionarCte(cte, checkBoxCteEstaSelecionado);
        ButtonHelper.mostrarEsconderBotoes(window, temCteSelecionado(), R.id.btnListaCte_devolver, R.id.btnListaCte_entregar);
    }

    private void selecionarCte(Documento cte, boolean checkBoxCteEstaSelecionado) {
        if (checkBoxCteEstaSelecionado) {
            // Setting a recycled row's check in getView reports a document already selected.
            if (!ctesSelecionados.contains(cte)) {
                ctesSelecionados.add(cte);
            }
        } else {
            // Removal uses equals and does nothing when the document was not selected.
            ctesSelecionados.remove(cte);
        }
    }

    private boolean temCteSelecionado() {
        return ctesSelecionados.size() > 0;
    }
}
