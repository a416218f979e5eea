/*
 * Stand-in for MVVMHabit's BaseFragment (the library is not served here): the layout from
 * initContentView() with its binding, the view model from initViewModel() bound as the layout's
 * variable initVariableId(), then initData() and initViewObservable(); the view model's
 * container event is carried out here.
 */
package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null from initViewModel() is kept and fails below; MVVMHabit instead creates the view
        // model itself.
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        BaseViewModel<?> model = viewModel;
        // Only this UI event is handled; MVVMHabit also handles the view model's others, such as
        // finishing.
        model.startContainerActivityEvent.observe(getViewLifecycleOwner(), args -> {
            Intent intent = new Intent(getContext(), ContainerActivity.class).putExtra(ContainerActivity.FRAGMENT, (String) args[0]);
            if (args[1] != null) {
                intent.putExtra(ContainerActivity.BUNDLE, (Bundle) args[1]);
            }
            startActivity(intent);
        });
        initData();
        initViewObservable();
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    public void initViewObservable() {
    }
}
