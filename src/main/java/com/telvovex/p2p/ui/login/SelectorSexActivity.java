package com.telvovex.p2p.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.reward.AppSettings;

import com.bigsea.bsfilms.R;
import com.telvovex.p2p.ui.MainActivity;

/**
 * Asked once after the first start: the choice is stored, login type 1 marks it made, and the main
 * screen opens.
 */
public class SelectorSexActivity extends AppCompatActivity {
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector_sex);
        findViewById(R.id.btn_male).setOnClickListener(v -> choose(MALE));
        findViewById(R.id.btn_female).setOnClickListener(v -> choose(FEMALE));
    }

    /**
     * Login type 1 is what SplashActivity reads to skip this screen next time; finish keeps this
     * screen off the back stack.
     */
    public void choose(int sex) {
        AppSettings.setSex(sex);
        AppSettings.setLoginType(1);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
