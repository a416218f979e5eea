/*
 * Wires every data-binding screen in a fixed order, so a subclass only names its layout, its
 * binding variable id and its view model and may override the two setup hooks.
 */
package com.telvovex.p2p.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * An MVVM screen: the layout from initContentView() with its binding, the view model from
 * initViewModel() bound as the layout's variable initVariableId(), then initData() and
 * initViewObservable().
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    public V binding;
    public VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        VM created = initViewModel();
        // The factory only returns the instance that initViewModel just built, and
        // ViewModelProvider calls it only when no view model of that class is stored yet. After a
        // configuration change the retained view model is used and the new one is discarded, yet
        // initViewModel still runs on every onCreate.
        viewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) created;
            }
        }).get(created.getClass());
        // The view model is bound before the lifecycle owner is set, and that owner lets the
        // layout's LiveData bindings update while the activity is active; initData then runs
        // before initViewObservable.
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        initData();
        initViewObservable();
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // With a null bundle the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
