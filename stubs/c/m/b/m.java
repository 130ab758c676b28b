// Stands in for androidx.fragment.app.Fragment under its short name. The real callbacks call the short
// ones, so subclasses override M = onAttach, S = onCreateOptionsMenu, T = onCreateView, W = onDetach,
// j0 = onResume and n0 = onViewCreated; g = getActivity, l = getContext, D = getString,
// E = getViewLifecycleOwner, t0 = registerForActivityResult.
package c.m.b;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import c.a.e.b_2;
import c.a.e.c_2;

public class m extends Fragment {

    @Override
    public void onAttach(Context context) {
        M(context);
    }

    public void M(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        S(menu, inflater);
    }

    public void S(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return T(inflater, container, savedInstanceState);
    }

    public View T(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        W();
    }

    public void W() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        j0();
    }

    public void j0() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        n0(view, savedInstanceState);
    }

    public void n0(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final FragmentActivity g() {
        return getActivity();
    }

    public Context l() {
        return getContext();
    }

    public final String D(int resId) {
        return getString(resId);
    }

    public LifecycleOwner E() {
        return getViewLifecycleOwner();
    }

    public final <I, O> c_2<I> t0(ActivityResultContract<I, O> contract, b_2<O> callback) {
        return new c_2<>(registerForActivityResult(contract, callback));
    }
}
