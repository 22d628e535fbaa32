/*
 * Sign-up profile page where the user picks a nickname and a gender, both kept in the shared user
 * session. initViews wires the two gender toggles and the main button, and that button calls
 * submitNickname when showNextStep is set and submitRegistration otherwise. submitNickname saves
 * the profile and then opens the selection page with terms first. submitRegistration creates the
 * account from RegisterActivity's e-mail and password, and RegisterCallback moves on to
 * verification. Both submits return early while requestTask is set.
 */
package com.lorbeno.mobile.register;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorbeno.mobile.AppConfig;
import com.lorbeno.mobile.BaseActivity;
import com.lorbeno.mobile.BaseFragment;
import com.lorbeno.mobile.R;
import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import java.util.HashMap;

/**
 * 註冊時輸入個人資訊（暱稱、性別）
 */
public class RegisterInfoFragment extends BaseFragment implements AppConfig {
    EditText nicknameField;
    ImageView maleIcon;
    ImageView femaleIcon;
    /**
     * Must be set before initViews for the button to read next step. When true, the button runs
     * submitNickname.
     */
    boolean showNextStep;
    boolean resumed;

    /**
     * Fills the page from the session. A nonempty stored name goes into the field, and gender 1 or
     * 2 lights its icon; any other code leaves both icons as the layout has them.
     */
    private void refreshProfileFields() {
        if (!TextUtils.isEmpty(getDataManager().getUserSession().getName())) {
            nicknameField.setText(getDataManager().getUserSession().getName());
        }
        switch (getDataManager().getUserSession().getGender()) {
            case 1:
                maleIcon.setImageResource(R.drawable.btn_form_male_on);
                break;
            case 2:
                femaleIcon.setImageResource(R.drawable.btn_form_female_on);
                break;
        }
        nicknameField.setText(getDataManager().getUserSession().getName());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_information;
    }

    @Override
    protected void initViews(View view) {
        nicknameField = (EditText) view.findViewById(R.id.et_nickname);
        nicknameField.postDelayed(new NicknameFocusTask(this), 200);
        maleIcon = (ImageView) view.findViewById(R.id.iv_male);
        femaleIcon = (ImageView) view.findViewById(R.id.iv_female);
        Button registerButton = (Button) view.findViewById(R.id.btn_register);
        maleIcon.setOnClickListener(new MaleClickListener(this));
        femaleIcon.setOnClickListener(new FemaleClickListener(this));
        // Only the profile-first path relabels the button; otherwise the layout's text stays.
        if (showNextStep) {
            registerButton.setText(R.string.KW_NEXT_STEP);
        }
        registerButton.setOnClickListener(new NextClickListener(this));
        ((BaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);
        // Runs last because it needs the field and both icons already found.
        refreshProfileFields();
    }

    /**
     * The selection page goes onto the back stack with showTermsFirst set, so its buttons show the
     * terms page first.
     */
    final void openSelection() {
        addFragmentWithCallback(R.id.fl_content, RegisterSelectionFragment.class, null, true, new OpenSelectionCallback(this));
    }

    /**
     * 儲存暱稱與性別後前往註冊方式選擇頁面
     */
    final void submitNickname() {
        // A pending request makes the tap do nothing. SaveNicknameCallback clears the task on both
        // outcomes.
        if (requestTask != null) {
            return;
        }
        String nickname = nicknameField.getText().toString().trim();
        // An empty trimmed nickname is stored as a single space.
        if ((nickname.length() <= 0)) {
            nickname = " ";
        }
        getDataManager().getUserSession().setName(nickname);
        // With no name and no gender (0 or less) there is nothing to save, so the selection page
        // opens with no server call. For example, a blank name with gender 2 still sends nickname
        // " " and gender 2.
        if (nickname.equals(" ") && getDataManager().getUserSession().getGender() <= 0) {
            openSelection();
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("nickname", nickname);
        param.put("gender", getDataManager().getUserSession().getGender() + "");
        // Keeping the task makes repeat taps do nothing until SaveNicknameCallback clears it and
        // opens the selection page.
        requestTask = getDataManager().request(ApiClient.userProfile, param, SimpleResponse.class, new SaveNicknameCallback(this));
    }

    /**
     * Creates the account from the e-mail and password held by RegisterActivity plus this page's
     * nickname and gender.
     */
    final void submitRegistration() {
        if (nicknameField.getText().length() > 40) {
            showDialog(getString(R.string.KW_NICKNAME_TOO_LONG_ERROR), getActivity());
            return;
        }
        // Does nothing while a registration request is pending; RegisterCallback clears
        // requestTask only on error.
        if (requestTask != null) {
            return;
        }
        // As in submitNickname, a blank nickname is saved to the session as a single space, and
        // the session value is what gets sent.
        if (TextUtils.isEmpty(nicknameField.getText().toString().trim())) {
            getDataManager().getUserSession().setName(" ");
        } else {
            getDataManager().getUserSession().setName(nicknameField.getText().toString().trim());
        }
        RegisterActivity registerActivity = (RegisterActivity) getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", registerActivity.getEmail());
        params.put("password", registerActivity.getPassword());
        params.put("nickname", getDataManager().getUserSession().getName());
        params.put("gender", getDataManager().getUserSession().getGender() + "");
        // The referral code is sent only when RegisterActivity holds a nonempty one.
        if (!TextUtils.isEmpty(((RegisterActivity) getActivity()).getReferralCode())) {
            params.put("referral_code_from", registerActivity.getReferralCode());
        }
        // getInt returns -1 when the argument is missing, so the value sent is then the string -1.
        params.put("allow_marketing_message", "" + getArguments().getInt("userAllowMarketing", -1));

        requestTask = getDataManager().request(ApiClient.userAccount, params, UserResponse.class, new RegisterCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
        RegisterActivity registerActivity = (RegisterActivity) getActivity();
        // Each resume puts the register title back on the activity.
        registerActivity.setTitle(R.string.KW_REGISTER_TITLE);
    }
}
