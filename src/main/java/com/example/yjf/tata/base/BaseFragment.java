/*
 * Gives each fragment one shared frame: onCreateView returns whatever setInitView builds, and
 * setUserVisibleHint calls lazyLoad when the fragment is shown and its view exists. Subclasses
 * also get short toasts, activity launches from the app context, and one progress dialog at a
 * time, held in mProgressDialog.
 */
package com.example.yjf.tata.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.yjf.tata.dialog.BaseProgressDialog;

/**
 * Base of the app's fragments: the subclass makes its view in setInitView; lazyLoad runs each time
 * the fragment becomes visible to the user.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The dialog now or last shown. stopProgressDialog sets it back to null, so the next
     * showProgressDialog builds a fresh one.
     */
    private BaseProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setInitView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check skips a hint that arrives before onCreateView has run, so lazyLoad can
        // rely on the views existing.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    protected abstract View setInitView();

    protected abstract void lazyLoad();

    protected void showToastShort(String content) {
        Toast.makeText(App.context, content, Toast.LENGTH_SHORT).show();
    }

    protected void openActivity(Class<?> clazz) {
        startActivity(new Intent(App.context, clazz));
    }

    public void showProgressDialog(Activity activity, boolean cancelable) {
        // A dialog already on screen is kept, so repeated calls still show only one spinner.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return;
        }
        mProgressDialog = new BaseProgressDialog(activity, "");
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public void stopProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.stop();
        }
        mProgressDialog = null;
    }
}
