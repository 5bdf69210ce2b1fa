/*
 * Lists NFe documents as "numero / serie" rows with a checkbox each, keeping the checked documents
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

public class ListaNFeAdapter extends BaseAdapter {

    @BindView(R.id.tvListaNfeAdapter_numero)
    TextView textViewNumero;

    @BindView(R.id.cbListaNfeAdapter_check)
    CheckBox checkBoxNfe;

    private final List<Documento> nfes;
    /**
     * Holds each checked document at most once, matched by Documento's equals; it starts empty and
     * survives row recycling.
     */
    private final List<Documento> nfesSelecionadas;
    private final Context context;
    /**
     * Used only to find the devolver and entregar buttons by id when the selection changes.
     */
    private final Window window;

    public ListaNFeAdapter(List<Documento> nfes, Context context, Window window) {
        this.nfes = nfes;
        this.nfesSelecionadas = new ArrayList<>();
        this.context = context;
        this.window = window;
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later changes and can alter the
     * selection.
     */
    public List<Documento> getNfesSelecionadas() {
        return nfesSelecionadas;
    }

    @Override
    public int getCount() {
        return nfes.size();
    }

    @Override
    public Object getItem(int i) {
        return nfes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Documento nfe = nfes.get(i);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.lista_nfe_adapter, viewGroup, false);
        }

        // Binding on every call re-points the fields at this row's views and attaches a new
        // checkbox listener, so the fields are valid only for the last row bound.
        ButterKnife.bind(this, view);
        textViewNumero.setText(String.format("%s / %s", nfe.getNumero(), nfe.getSerie()));
        // The tag must be set before setChecked, because the listener attached just above reads it
        // when setChecked fires.
        checkBoxNfe.setTag(nfe);
        // A recycled row keeps the last document's check, so it is set from the selection.
        checkBoxNfe.setChecked(nfesSelecionadas.contains(nfe));

        return view;
    }

    @OnCheckedChanged(R.id.cbListaNfeAdapter_check)
    public void chequei(CheckBox checkBoxNfe, boolean checkBoxNfeEstaSelecionado) {
        Documento nfe = (Documento) checkBoxNfe.getTag();

        selecionarNfe(nfe, checkBoxNfeEstaSelecionado);
        ButtonHelper.mostrarEsconderBotoes(window, temNfeSelecionada(), R.id.btnListaNfe_devolver, R.id.btnListaNfe_entregar);
    }

    private void selecionarNfe(Documento nfe, boolean checkBoxNfeEstaSelecionado) {
        if (checkBoxNfeEstaSelecionado) {
            // Setting a recycled row's check in getView reports a document already selected.
            if (!nfesSelecionadas.contains(nfe)) {
                nfesSelecionadas.add(nfe);
            }
        } else {
            // Removal uses equals and does nothing when the document was not selected.
            nfesSelecionadas.remove(nfe);
        }
    }

    private boolean temNfeSelecionada() {
        return nfesSelecionadas.size() > 0;
    }

}
