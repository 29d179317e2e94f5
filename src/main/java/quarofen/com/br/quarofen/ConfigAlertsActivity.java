/*
 * Settings screen with three switches for the expiry alerts. Each switch starts from a boolean in
 * the "Preferences" shared preferences, defaulting to true, and each toggle writes its key back at
 * once.
 */
package quarofen.com.br.quarofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import br.com.amaralina.quarofen.R;

import butterknife.ButterKnife;

/**
 * Lets the user choose which expiry alerts ring.
 */
public class ConfigAlertsActivity extends BaseActivity {

    /**
     * Filled by ConfigAlertsActivity$$ViewBinder during ButterKnife.bind and used right after it,
     * so binding must come first.
     */
    SwitchCompat alert20Switch;
    SwitchCompat alert10Switch;
    SwitchCompat expiredAlertSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configalerts);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (toolbar != null) {

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        setToolbarTitle("Configurar Alertas");

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // One editor is shared by the three listeners. Each listener commits synchronously, so
        // each write adds only the key just put.
        final SharedPreferences.Editor editor = prefs.edit();

        prefs.getInt("lastAlarmCode", 0);
        // A key never written reads as true, so all three switches start checked until the user
        // turns one off.
        boolean expiredAlert = prefs.getBoolean("ringAlarmExpired", true);
        boolean alert10 = prefs.getBoolean("ringAlarm10ToExpire", true);
        boolean alert20 = prefs.getBoolean("ringAlarm20ToExpire", true);

        // The switches are set before any listener is attached, so loading the stored values does
        // not trigger a write back.
        alert10Switch.setChecked(alert10);
        alert20Switch.setChecked(alert20);
        expiredAlertSwitch.setChecked(expiredAlert);

        alert10Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the 10 switch on stores ringAlarm10ToExpire = true; the other two
                // listeners do the same for their own keys.
                editor.putBoolean("ringAlarm10ToExpire", isChecked);
                editor.commit();
            }
        });

        alert20Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                editor.putBoolean("ringAlarm20ToExpire", isChecked);
                editor.commit();
            }
        });

        expiredAlertSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                editor.putBoolean("ringAlarmExpired", isChecked);
                editor.commit();
            }
        });

    }

}
