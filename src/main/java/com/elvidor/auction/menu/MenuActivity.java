package com.elvidor.auction.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.elvidor.auction.R;
import com.elvidor.auction.databinding.ActivityMenuBinding;

public class MenuActivity extends AppCompatActivity {
    private MenuModel model;

    public static Intent createIntent(Context context) {
        return new Intent(context, MenuActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityMenuBinding activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_menu);
        activityBinding.setModel(model = new MenuModel(this));

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.menuFragmentContainer, new MenuFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        model.onPause();
    }

    /**
     * The login browser started by MenuModel.onLogin came back; it always closes with
     * RESULT_CANCELED, so the result code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        model.onResult();
    }
}
