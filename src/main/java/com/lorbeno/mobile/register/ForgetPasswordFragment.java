/*
 * Screen where the user enters an email to reset a forgotten password. initViews hides the toolbar
 * and wires the confirm button to ForgetPasswordClickListener and the email field's editor action
 * to SubmitOnEnterListener. onDestroy shows the toolbar again. validateEmail shows a dialog and
 * returns false for an empty or badly formed address.
 */
package com.lorbeno.mobile.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.helper.AppHelper;
import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;

public class ForgetPasswordFragment extends BaseFragment implements AppConfig {

    EditText emailInput;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_forget_pw;
    }

    @Override
    protected void initViews(final View container) {

        ((BaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);


        Button confirmButton = (Button) container.findViewById(R.id.btn_confirm);
        emailInput = (EditText) container.findViewById(R.id.et_email);
        emailInput.setOnEditorActionListener(new SubmitOnEnterListener(this, confirmButton));
        emailInput.requestFocus();
        // The keyboard is requested twice: 500 ms later through ShowKeyboardRunnable, and also
        // immediately by the lines below.
        emailInput.postDelayed(new ShowKeyboardRunnable(this), 500L);

        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(emailInput, InputMethodManager.SHOW_IMPLICIT);

        confirmButton.setOnClickListener(new ForgetPasswordClickListener(this));
    }

    @Override
    public void onContentReady() {

        super.onContentReady();

        ((BaseActivity) getActivity()).setTitleRes(R.string.KW_FORGET_PASSWORD);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Enabling the options menu makes onCreateOptionsMenu run, and there the menu is emptied
        // before the superclass call.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The toolbar hidden in initViews is made visible again before the superclass teardown.
     */
    @Override
    public void onDestroy() {

        ((BaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    final boolean validateEmail() {

        boolean result = false;

        // The empty case and the invalid-format case show the same message. The empty test runs
        // first, so AppHelper.isValidEmail is never called with an empty field.
        if (emailInput.getText().length() == 0) {

            showDialog(getString(R.string.KW_INVAIL_EMAIL_OR_PASSWORD_ERROR), getActivity());

        } else if (!AppHelper.isValidEmail(emailInput.getText().toString())) {

            showDialog(getString(R.string.KW_INVAIL_EMAIL_OR_PASSWORD_ERROR), getActivity());

        } else {

            result = true;
        }

        return result;
    }
}
