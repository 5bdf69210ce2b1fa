package br.com.lanmelio.pyxis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import br.com.lanmelio.pyxis.helper.MaskHelper;
import br.com.lanmelio.pyxis.helper.StringHelper;
import br.com.lanmelio.pyxis.model.Motorista;
import br.com.lanmelio.pyxis.module.LoginModule;
import br.com.lanmelio.pyxis.retrofit.RetrofitBuilder;
import br.com.lanmelio.pyxis.service.MotoristaService;
import br.com.lanmelio.pyxis.type.HttpCodeType;
import br.com.lanmelio.pyxis.type.MaskType;
import br.com.lanmelio.pyxis.validator.MotoristaValidator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Driver profile form. Opened with a Motorista under "motorista" it edits that driver with the
 * stored token; opened without it, it registers a new driver.
 */
public class CadastrarActivity extends AppCompatActivity {

    @BindView(R.id.etCadastrar_cpf)
    EditText editTextCpf;

    @BindView(R.id.etCadastrar_nome)
    EditText editTextNome;

    @BindView(R.id.etCadastrar_email)
    EditText editTextEmail;

    private Motorista motorista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastrar);
        ButterKnife.bind(this);

        MaskHelper.setMask(MaskType.CPF, editTextCpf);

        motorista = (Motorista) getIntent().getSerializableExtra("motorista");
        if (motorista != null) {
            editTextCpf.setText(motorista.getCpf());
            editTextNome.setText(motorista.getNome());
            editTextEmail.setText(motorista.getEmail());
        }
    }

    @OnClick(R.id.btnCadastrar_salvar)
    public void salvar() {
        boolean valido = MotoristaValidator.validarCpf(editTextCpf) &&
                         MotoristaValidator.validarNome(editTextNome) &&
                         MotoristaValidator.validarEmail(editTextEmail);
        if (! valido) {
            return;
        }
        Motorista dados = new Motorista(StringHelper.clean(editTextCpf.getText().toString()),
                                        editTextNome.getText().toString(),
                                        editTextEmail.getText().toString());

        MotoristaService service = new RetrofitBuilder().getMotoristaService();
        Call<Void> call = motorista == null
                ? service.salvar(dados)
                : service.atualizar(LoginModule.getUsuarioLogado(this).getToken(), dados);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.code() == HttpCodeType.OK.getCode()) {
                    Log.d("[Motorista Service] => ", "Motorista salvo com sucesso");
                    Toast.makeText(CadastrarActivity.this, "Perfil salvo com sucesso", Toast.LENGTH_LONG).show();
                    finish();
                } else if (response.code() == HttpCodeType.UNAUTHORIZED.getCode()) {
                    Intent intent = new Intent(CadastrarActivity.this, LoginActivity.class);
                    CadastrarActivity.this.startActivity(intent);
                } else {
                    Toast.makeText(CadastrarActivity.this, "Não foi possível salvar o perfil", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("[Motorista Service] => ", "Não foi possível salvar o motorista: " + t.getMessage());
                Toast.makeText(CadastrarActivity.this, "Não é possível salvar o perfil em modo OFFLINE", Toast.LENGTH_LONG).show();
            }
        });
    }
}
