/*
 * Screen for entering a new e-mail address twice. initViews binds both fields and the confirm
 * button, and hands the button's click and the second field's editor action to separate listener
 * classes. validateEmails checks the format first, then that both entries match, and shows a
 * dialog on the first failure. openVerifyEmail opens the wait-for-verification screen and pops
 * this fragment off the back stack.
 */
package com.lorbeno.mobile.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.mobile.register.WaitForEmailVerifyFragment;

import app.helper.AppHelper;

public class ChangeEmailFragment extends BaseFragment implements AppConfig {
  EditText emailInput;
  private EditText confirmEmailInput;

  final void openVerifyEmail()
  {
    Intent localIntent = new Intent(getActivity(), FragmentContainerActivity.class);
    // The target fragment class travels through a static field of FragmentContainerActivity rather
    // than the intent, so it must be set before startActivity.
    FragmentContainerActivity.fragmentClass = WaitForEmailVerifyFragment.class;
    localIntent.putExtra("intent_title", getString(R.string.KW_EMAIL_WAIT_FOR_VERIFY_TITLE));
    localIntent.putExtra("show_close_btn", true);
    startActivity(localIntent);
    getActivity().overridePendingTransition(R.anim.push_in_bottom, R.anim.push_in_parent);
    // Popping this fragment means that coming back from the verification screen does not land on
    // the e-mail form again.
    getFragmentManager().popBackStack();
  }

  final boolean validateEmails()
  {
    boolean result = false;
    // The format is checked first, so an invalid address reports the format error even when the
    // two fields also differ.
    if (AppHelper.isValidEmail(this.emailInput.getText().toString()) == false) {
      showDialog(getString(R.string.KW_INVAIL_EMAIL), getActivity());
    } else if (!this.emailInput.getText().toString().equals(this.confirmEmailInput.getText().toString())) {
      showDialog(getString(R.string.KW_ERROR_EMAIL_NOT_MATCH), getActivity());
    } else {
      result = true;
    }
    return result;
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.fragment_change_email;
  }

  @Override
  protected void initViews(View baseView)
  {
    Button confirmButton = (Button)baseView.findViewById(R.id.btn_confirm);
    this.emailInput = ((EditText)baseView.findViewById(R.id.et_email));
    this.confirmEmailInput = ((EditText)baseView.findViewById(R.id.et_confirm_new_email));
    this.confirmEmailInput.setOnEditorActionListener(new PasscodeEditorActionListener(this, confirmButton));
    confirmButton.setOnClickListener(new EmailClickListener(this));
  }

  @Override
  public void onContentReady()
  {
    // The title is set here and again in onResume, so it is restored whenever the screen comes
    // back to the front.
    super.onContentReady();
    ((BaseActivity)getActivity()).setTitle(R.string.KW_SETTING_CHANGE_EMAIL);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    // Clearing the menu removes any items added by the activity or by other fragments while this
    // screen is shown.
    menu.clear();
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    ((BaseActivity)getActivity()).setTitle(R.string.KW_SETTING_CHANGE_EMAIL);
  }
}
