/*
 * Shows the boost result screen, whose done button calls onBackPressed twice on a single click.
 */
package com.tornetor.vpnbrowser.tornetor.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.tornetor.vpnbrowser.tornetor.browser.R;

import java.util.ArrayList;

public class BoostResult extends AppCompatActivity {
    public Button doneButton;

    public BoostResult() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_result);

        doneButton = (Button)findViewById(R.id.btnDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                onBackPressed();
            }
        });
    }
}
